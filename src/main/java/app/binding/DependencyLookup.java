package app.binding;

import app.binder.ScreenDependencies;
import app.functions.Producer;
import app.inject.InjectionComponent;
import app.inject.ScopedComponent;
import app.reflect.ClassReferences;
import app.reflect.LambdaBase;
import app.scope.ScopeRegistry;

/**
 * Resolves the screen dependencies from the component's own scope, or from the root scope.
 */
public final class DependencyLookup extends LambdaBase implements Producer {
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
    public final Object produce() {
        InjectionComponent component = this.component;
        return (component instanceof ScopedComponent ? ((ScopedComponent) component).getScope() : ((ScopeRegistry) component.getContainer().registry).rootScope).get(null, ClassReferences.classOf(ScreenDependencies.class));
    }
}
