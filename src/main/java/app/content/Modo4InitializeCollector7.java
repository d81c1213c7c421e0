/*
 * Handles each PipelineSelection it receives. create stores the selection in item, and
 * invokeSuspend reads its index. It then hands f9.t1_2.c the binder's scope, k9.s_2.a and a
 * Modo4InitializeSendIndex built from the binder and that index. The index itself is delivered by
 * that second lambda, not here.
 */
package app.content;

@p8.e_2(c = "welbemex.kurogo.content.Modo4ContentInitializer$initialize$7", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class Modo4InitializeCollector7 extends p8.h_2 implements u8.p_2 {
    public Object item;
    public final ScreenViewModelBinder this$0;

    public Modo4InitializeCollector7(ScreenViewModelBinder screenViewModelBinder, n8.e_2<? super Modo4InitializeCollector7> continuation) {
        super(2, (n8.e_2) continuation);
        this.this$0 = screenViewModelBinder;
    }

    @Override
    public final n8.e_2<j8.m_2> create(Object obj, n8.e_2<?> continuation) {
        Modo4InitializeCollector7 modo4InitializeCollector7 = new Modo4InitializeCollector7(this.this$0, (n8.e_2) continuation);
        modo4InitializeCollector7.item = obj;
        return (n8.e_2<j8.m_2>) (n8.e_2) modo4InitializeCollector7;
    }

    @Override // u8.p_2
    public final Object h(Object obj, Object obj2) {
        // h casts its first argument to PipelineSelection, so any other item type fails here with
        // ClassCastException.
        return ((Modo4InitializeCollector7) (Object) create((PipelineSelection) obj, (n8.e_2) obj2)).invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        o8.a_2 suspended = o8.a_2.COROUTINE_SUSPENDED;
        j8.i_2.b(obj);
        // Copied out as an int, so the new lambda captures the number rather than the selection
        // object.
        int index = ((PipelineSelection) this.item).index;
        ScreenViewModelBinder screenViewModelBinder = this.this$0;
        m9.c_2 dispatcher = f9.u0_2.a;
        f9.t1_2.c(screenViewModelBinder.scope, k9.s_2.a, null, new Modo4InitializeSendIndex(screenViewModelBinder, index, null), 2);
        return j8.m_2.a;
    }
}
