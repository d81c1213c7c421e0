package app.binding;

import app.viewbinding.BinderFactory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.registry.ScopeRegistry;

/**
 * Looks up the binder registry (BinderFactory) from the component's dependency scope. Each
 * invoke repeats the lookup, so wrapping it in a Lazy limits it to one.
 */
public final class NavManagerProvider extends Lambda implements Function0 {
    public final KoinComponent component;

    public NavManagerProvider(KoinComponent component) {
        super(0);
        this.component = component;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        KoinComponent component = this.component;
        // Resolve from the component's own scope if it has one, else from the root scope
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : ((ScopeRegistry) component.getKoin().getScopeRegistry()).getRootScope()).get(Reflection.getOrCreateKotlinClass(BinderFactory.class), null, null);
    }
}
