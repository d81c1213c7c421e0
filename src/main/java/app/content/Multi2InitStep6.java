/*
 * Runs a JavaScript string against the current web content. create stores the received value in
 * url. invokeSuspend casts it to String and, when a current content view model exists, launches an
 * EvaluateJavaScriptCoroutine block in that view model's scope. With no current content the string
 * is dropped.
 */
package app.content;

import app.binding.EvaluateJavaScriptCoroutine;
import app.binding.WebViewViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

@DebugMetadata(c = "welbemex.kurogo.content.Multi2$init$6", f = "Multi2.kt", l = {}, m = "invokeSuspend")
public final class Multi2InitStep6 extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object url;
    public final PipelineViewModel $viewModel;

    public Multi2InitStep6(PipelineViewModel pipelineViewModel, Continuation<? super Multi2InitStep6> continuation) {
        super(2, (Continuation) continuation);
        this.$viewModel = pipelineViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Multi2InitStep6 multi2InitStep6 = new Multi2InitStep6(this.$viewModel, (Continuation) continuation);
        multi2InitStep6.url = obj;
        return (Continuation<Unit>) (Continuation) multi2InitStep6;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((Multi2InitStep6) (Object) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        // A non-String value throws ClassCastException here, whether or not content exists.
        String js = (String) this.url;
        WebViewViewModel currentContentViewModel = this.$viewModel.getCurrentContentViewModel();
        if (currentContentViewModel != null) {
            // This null check only runs when content exists. A null string is dropped silently
            // when there is no content, and otherwise fails with an exception naming js.
            Intrinsics.checkNotNullParameter(js, "js");
            EvaluateJavaScriptCoroutine evaluateJavaScriptCoroutine = new EvaluateJavaScriptCoroutine(currentContentViewModel, js, null);
            // launch returns at once, so evaluation runs on its own in the content's scope and
            // ends if that scope is cancelled.
            BuildersKt.launch(currentContentViewModel.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, evaluateJavaScriptCoroutine.getBlock());
        }
        return Unit.INSTANCE;
    }
}
