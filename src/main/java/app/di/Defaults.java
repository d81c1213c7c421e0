package app.di;

import app.activity.ActivityModules;
import app.api.ApiModules;
import app.activity.ActionDispatcher;
import app.api.ApiDispatcher;

import com.welbemex.beacon.http.Lists;

import java.util.List;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import org.koin.core.module.Module;

public final class Defaults {

    final public static Module defaultSettingsA;

    final public static Module defaultSettingsB;

    final static public List<Module> defaultSettingsList;

    static {
        ActivityModules firstDeclaration = new ActivityModules(11);
        // Each declaration fills its own fresh module, all built with the same false flag.
        Module firstModule = new Module(false);
        firstDeclaration.invoke(firstModule);
        defaultSettingsA = firstModule;

        ApiModules secondDeclaration = new ApiModules(9);
        Module secondModule = new Module(false);
        secondDeclaration.invoke(secondModule);
        defaultSettingsB = secondModule;

        ActivityModules listDeclaration = new ActivityModules(12);
        Module listModule = new Module(false);
        listDeclaration.invoke(listModule);
        // Only this third module goes into the list; the first two are exposed on their own.
        defaultSettingsList = Lists.of(listModule);
    }

    /**
     * Both arguments are ignored; every call returns a new ActionDispatcher.
     */
    final public static class ServiceFactoryA extends Lambda implements Function2 {

        public ServiceFactoryA(int arity) {
            super(arity);
        }

        @Override
        public Object invoke(Object o, Object o2) {
            return new ActionDispatcher();
        }
    }

    /**
     * Both arguments are ignored; every call returns a new ApiDispatcher.
     */
    final public static class ServiceFactoryB extends Lambda implements Function2 {

        public ServiceFactoryB(int arity) {
            super(arity);
        }

        @Override
        public Object invoke(Object o, Object o2) {
            return new ApiDispatcher();
        }
    }
}
