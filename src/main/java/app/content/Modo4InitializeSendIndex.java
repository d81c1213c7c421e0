/*
 * Carries a ScreenViewModelBinder and an int index fixed at construction. When run, it boxes the
 * index and passes it to the binder's contentViewModel.indexFlow through k. create copies both
 * captured values into a fresh instance.
 */
package app.content;

@p8.e_2(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$7$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class Modo4InitializeSendIndex extends p8.h_2 implements u8.p_2 {
    public final ScreenViewModelBinder this$0;
    public final int $index;

    public Modo4InitializeSendIndex(ScreenViewModelBinder screenViewModelBinder, int i, n8.e_2<? super Modo4InitializeSendIndex> continuation) {
        super(2, (n8.e_2) continuation);
        this.this$0 = screenViewModelBinder;
        this.$index = i;
    }

    @Override
    public final n8.e_2<j8.m_2> create(Object obj, n8.e_2<?> continuation) {
        return (n8.e_2<j8.m_2>) (n8.e_2) new Modo4InitializeSendIndex(this.this$0, this.$index, (n8.e_2) continuation);
    }

    @Override // u8.p_2
    public final Object h(Object obj, Object obj2) {
        // The first argument is cast to f9.e0_2 and then ignored by create, so only the captured
        // values matter.
        return ((Modo4InitializeSendIndex) (Object) create((f9.e0_2) obj, (n8.e_2) obj2)).invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o8.a_2 suspended = o8.a_2.COROUTINE_SUSPENDED;
        j8.i_2.b(obj);
        this.this$0.contentViewModel.indexFlow.k(new Integer(this.$index));
        return j8.m_2.a;
    }
}
