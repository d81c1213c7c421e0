package app.usermenu;

import app.view.ViewBindingService;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/** Service locator of [ViewBindingService] */
public final class UserMenuServiceLookup extends Lambda implements Function0 {
    public final bd.a_2 component;

    public UserMenuServiceLookup(bd.a_2 component) {
        super(0);
        this.component = component;
    }

    @Override
    public final Object invoke() {
        // Each call repeats the lookup. Caching is left to the Lazy that wraps this lookup. The
        // registry used depends on whether the component is a bd.b_2.
        bd.a_2 component = this.component;
        return (component instanceof bd.b_2 ? ((bd.b_2) component).a() : ((kd.b_2) component.c().b).b)
                .a(null, Reflection.getOrCreateKotlinClass(ViewBindingService.class));
    }
}
