/*
 * Suspend block that clears the web view model's loading flag once page content exists. It
 * captures the content and view model when built, and create copies both into a new instance for
 * each launch.
 */
package app.binding;

import app.page.PageContent;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class WebLoadingStateSetter extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final PageContent pageContent;
    public final WebViewViewModel viewModel;
    
    public WebLoadingStateSetter(final PageContent pageContent, final WebViewViewModel viewModel, final Continuation<? super WebLoadingStateSetter> continuation) {
        super(2, (Continuation)continuation);
        this.pageContent = pageContent;
        this.viewModel = viewModel;
    }
    
    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        return (Continuation<Unit>)(Continuation)new WebLoadingStateSetter(this.pageContent, this.viewModel, (Continuation)continuation);
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(o);
        // With null content the flag is left as it is, so the loading state does not change.
        if (this.pageContent != null) {
            this.viewModel.isLoading.setValue(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument is the coroutine scope, which this block does not read.
        return ((WebLoadingStateSetter) (Object) this.create((CoroutineScope)o, (Continuation<?>)o2)).invokeSuspend(Unit.INSTANCE);
    }
}
