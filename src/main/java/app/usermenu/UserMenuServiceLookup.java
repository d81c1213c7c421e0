package app.usermenu;

import app.viewbinding.BinderFactory;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.component.KoinComponent;
import org.koin.core.component.KoinScopeComponent;

/** Service locator of the binder registry [BinderFactory] */
public final class UserMenuServiceLookup extends Lambda implements Function0 {
    public final KoinComponent component;

    public UserMenuServiceLookup(KoinComponent component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        // Each call repeats the lookup. Caching is left to the Lazy that wraps this lookup. The
        // registry used depends on whether the component is a KoinScopeComponent.
        return (component instanceof KoinScopeComponent ? ((KoinScopeComponent) component).getScope() : component.getKoin().getScopeRegistry().getRootScope())
                .get(Reflection.getOrCreateKotlinClass(BinderFactory.class), null, null);
    }
}
