/*
 * Looks up the BinderFactory from Koin each time it is invoked, with no qualifier and no
 * parameters, and returns it. A component that is a KoinScopeComponent resolves from its own
 * scope; any other component resolves from the root scope of its Koin's scope registry.
 * TabbedContentViewModelBinder2 wraps it in a lazy value, so the lookup runs on first use.
 */
package app.binding;

import app.viewbinding.BinderFactory;
import kotlin.jvm.functions.Function0;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import org.koin.core.registry.ScopeRegistry;

/**
 * Resolves the binder registry (BinderFactory) from the component's own scope, or from the root
 * scope.
 */
public final class DependencyLookup extends Lambda implements Function0 {
    public final KoinComponent component;

    public DependencyLookup(KoinComponent component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        KoinComponent component = this.component;
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : ((ScopeRegistry) component.getKoin().getScopeRegistry()).getRootScope()).get(Reflection.getOrCreateKotlinClass(BinderFactory.class), null, null);
    }
}
