package app.binding;

import app.ui.BinderProvider;

public final class ViewModelResolver extends v8.m_2 implements u8.a_2 {
    public final bd.a_2 container;

    public ViewModelResolver(bd.a_2 container) {
        super(0);
        this.container = container;
    }

    @Override
    public final Object b() {
        bd.a_2 component = container;
        // Uses the component's own scope when it has one, else the root scope.
        return (component instanceof bd.b_2 ? ((bd.b_2) component).a() : ((kd.b_2) component.c().b).b).a(null, v8.u_2.a(BinderProvider.class));
    }
}
