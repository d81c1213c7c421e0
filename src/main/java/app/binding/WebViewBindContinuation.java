package app.binding;

import app.binder.LoadingEvent;
import app.continuation.Continuation2;
import app.coroutines.ContinuationMetadata;
import app.coroutines.SuspendBlock;
import app.functions.BiCallback;
import app.intrinsics.CoroutineSingletons;
import app.lang.ResultChecks;
import app.lang.Unit;

@ContinuationMetadata(
        c = "example.app.content.viewmodel.WebViewViewModelBinder$bind$10",
        f = "WebViewViewModelBinder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class WebViewBindContinuation extends SuspendBlock implements BiCallback {
	// Holds the event given to create; read once in invokeSuspend.
	public Object value;

	// Copies the binder into a fresh block and stores the emitted event as its value.
	@Override
	public final Continuation2<Unit> create(Object value, Continuation2<?> completion) {
		WebViewBindContinuation continuation = new WebViewBindContinuation(this.binder, (Continuation2) completion);
		continuation.value = value;
		return (Continuation2<Unit>) (Continuation2) continuation;
	}

	// Runs the body at once on a new block, passing Unit as the result.
	@Override
	public final Object invoke(Object event, Object completion) {
		return ((WebViewBindContinuation) (Object) this.create((LoadingEvent) event, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
	}

	// Never suspends; a failure result is rethrown first. Stores whether the load count is zero in
	// progressVisible and keeps the latest count in pendingLoads.
	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultChecks.throwOnFailure(result);
		int activeLoads = ((LoadingEvent) this.value).activeLoads;
		WebViewViewModel binder = this.binder;
		ContentWebViewClient client = binder.webViewClient;
		boolean idle = activeLoads == 0;
		client.state.progressVisible.set(idle);
		binder.pendingLoads = activeLoads;
		return Unit.INSTANCE;
	}

	public WebViewBindContinuation(WebViewViewModel binder, Continuation2<? super WebViewBindContinuation> completion) {
		super(2, (Continuation2) completion);
		this.binder = binder;
	}
	public final WebViewViewModel binder;
}
