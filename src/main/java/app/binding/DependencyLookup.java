package app.binding;

import app.viewbinding.BinderFactory;
import kotlin.jvm.functions.Function0;
import app.inject.InjectionComponent;
import app.inject.ScopedComponent;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.Lambda;
import app.scope.ScopeRegistry;

/**
 * Resolves the binder registry (BinderFactory) from the component's own scope, or from the root
 * scope.
 */
public final class DependencyLookup extends Lambda implements Function0 {
    public final InjectionComponent component;

    public DependencyLookup(InjectionComponent component) {
        super(0);
        this.component = component;
    }

    /**
     * A scoped component resolves from its own scope; any other component resolves from the root
     * scope, which requires the container registry to be a ScopeRegistry or the cast throws.
     */
    @Override
    public final Object invoke() {
        InjectionComponent component = this.component;
        return (component instanceof ScopedComponent ? ((ScopedComponent) component).getScope() : ((ScopeRegistry) component.getContainer().registry).rootScope).get(null, Reflection.getOrCreateKotlinClass(BinderFactory.class));
    }
}
