package app.binding;

import app.core.Config;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

/**
 * Looks up Config from the component's dependency scope. Each invoke repeats the lookup, so
 * wrapping it in a Lazy limits it to one.
 */
public final class ConfigProvider extends Lambda implements Function0 {
    public final bd.a_2 component;

    public ConfigProvider(bd.a_2 component) {
        super(0);
        this.component = component;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        bd.a_2 component = this.component;
        // Resolve from the component's own scope if it has one, else from the root scope
        return (component instanceof bd.b_2 ? ((bd.b_2) component).a() : ((kd.b_2) component.c().b).b).a(null, Reflection.getOrCreateKotlinClass(Config.class));
    }
}
