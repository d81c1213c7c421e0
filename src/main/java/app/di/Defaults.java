/*
 * Builds three Koin modules once, when the class is first initialized: each starts as an empty
 * Module that a dispatcher object, created with its own index, fills with definitions. The first
 * two are exposed alone, the third only inside a one-element list. The nested factories are
 * two-argument definition lambdas for a SettingsStore and a SettingsRepository; the repository
 * resolves the store from the scope, so a SettingsStore definition must be visible there.
 */
package app.di;

import app.activity.ActionDispatcher;
import app.api.ApiDispatcher;

import kotlin.collections.CollectionsKt;

import java.util.List;

import app.prefs.Preferences;
import app.settings.SettingsRepository;
import app.settings.SettingsStore;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import org.koin.core.module.Module;
import org.koin.core.scope.Scope;

public final class Defaults {

    final public static Module defaultSettingsA;

    final public static Module defaultSettingsB;

    final static public List<Module> defaultSettingsList;

    static {
        ActionDispatcher firstDeclaration = new ActionDispatcher(11);
        Module firstModule = new Module(false);
        firstDeclaration.invoke(firstModule);
        defaultSettingsA = firstModule;

        ApiDispatcher secondDeclaration = new ApiDispatcher(9);
        Module secondModule = new Module(false);
        secondDeclaration.invoke(secondModule);
        defaultSettingsB = secondModule;

        ActionDispatcher listDeclaration = new ActionDispatcher(12);
        Module listModule = new Module(false);
        listDeclaration.invoke(listModule);
        // listOf with one element returns an immutable single-module list.
        defaultSettingsList = CollectionsKt.listOf(listModule);
    }

    /**
     * The SettingsStore definition: both arguments are ignored; the store holds the app
     * preferences.
     */
    final public static class ServiceFactoryA extends Lambda implements Function2 {

        public ServiceFactoryA(int arity) {
            super(arity);
        }

        @Override
        public Object invoke(Object o, Object o2) {
            // Each invoke builds a new store; both arguments go unused.
            return new SettingsStore(Preferences.getAppPreferences());
        }
    }

    /**
     * The SettingsRepository definition: the first argument is the Koin scope, which supplies the
     * SettingsStore singleton; the parameters are ignored.
     */
    final public static class ServiceFactoryB extends Lambda implements Function2 {

        public ServiceFactoryB(int arity) {
            super(arity);
        }

        @Override
        public Object invoke(Object o, Object o2) {
            // Resolves by class only, with null qualifier and null parameters; Koin throws if no
            // SettingsStore definition is visible from this scope.
            SettingsStore store = ((Scope) o).get(Reflection.getOrCreateKotlinClass(SettingsStore.class), null, null);
            return new SettingsRepository(store);
        }
    }
}
