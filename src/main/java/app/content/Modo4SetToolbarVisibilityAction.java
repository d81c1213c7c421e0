package app.content;

import toolbar.ToolbarViewModel;

/**
 * Sets the toolbar's menu state from the visibility flag emitted by the content initializer.
 */
@p8.e_2(c = "welbemex.kurogo.content.Modo4ContentInitializer$setToolbarVisibility$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class Modo4SetToolbarVisibilityAction extends p8.h_2 implements u8.p_2 {
    public boolean visible;
    public final ToolbarViewModel toolbarState;

    public Modo4SetToolbarVisibilityAction(ToolbarViewModel toolbarViewModel, n8.e_2<? super Modo4SetToolbarVisibilityAction> continuation) {
        super(2, (n8.e_2) continuation);
        this.toolbarState = toolbarViewModel;
    }

    @Override
    public final n8.e_2<j8.m_2> create(Object obj, n8.e_2<?> continuation) {
        Modo4SetToolbarVisibilityAction modo4SetToolbarVisibilityAction = new Modo4SetToolbarVisibilityAction(this.toolbarState, (n8.e_2) continuation);
        // Unboxing here means a null emission would throw.
        modo4SetToolbarVisibilityAction.visible = ((Boolean) obj).booleanValue();
        return (n8.e_2<j8.m_2>) (n8.e_2) modo4SetToolbarVisibilityAction;
    }

    @Override // u8.p_2
    public final Object h(Object obj, Object obj2) {
        // Boolean is auto-unboxed, so a null emission would throw here.
        boolean visible = (Boolean) obj;
        n8.e_2 continuation = (n8.e_2) obj2;
        return ((Modo4SetToolbarVisibilityAction) (Object) create(visible, continuation)).invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o8.a_2 suspended = o8.a_2.COROUTINE_SUSPENDED;
        j8.i_2.b(obj);
        boolean visible = this.visible;
        // The menu state is the inverse of visible: a visible toolbar closes the menu, and a
        // hidden one marks it open.
        this.toolbarState.isMenuOpen.setValue(!visible);
        return j8.m_2.a;
    }
}
