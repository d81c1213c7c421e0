/*
 * Records each LoadingEvent from a collector into the web view's view model: progressVisible is
 * set to whether no loads are active, and pendingLoads takes the event's count. invoke makes a
 * fresh instance holding the view model and the event through create, then runs invokeSuspend once
 * without suspending.
 */
package app.binding;

import app.binder.LoadingEvent;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;

@DebugMetadata(
        c = "example.app.content.viewmodel.WebViewViewModelBinder$bind$10",
        f = "WebViewViewModelBinder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class WebViewBindContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
	public Object value;

	@Override
	public final Continuation<Unit> create(Object value, Continuation<?> completion) {
		WebViewBindContinuation continuation = new WebViewBindContinuation(this.binder, (Continuation) completion);
		continuation.value = value;
		return (Continuation<Unit>) (Continuation) continuation;
	}

	@Override
	public final Object invoke(Object event, Object completion) {
		return ((WebViewBindContinuation) (Object) this.create((LoadingEvent) event, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		int activeLoads = ((LoadingEvent) this.value).activeLoads;
		WebViewViewModel binder = this.binder;
		WebViewStateHolder stateHolder = binder.stateHolder;
		// Example: activeLoads 2 sets progressVisible to false and pendingLoads to 2; activeLoads
		// 0 sets progressVisible to true and pendingLoads to 0.
		boolean idle = activeLoads == 0;
		stateHolder.state.progressVisible.setValue(idle);
		// The count is stored after the LiveData update, so an observer that progressVisible
		// notifies synchronously still sees the previous pendingLoads.
		binder.pendingLoads = activeLoads;
		return Unit.INSTANCE;
	}

	public WebViewBindContinuation(WebViewViewModel binder, Continuation<? super WebViewBindContinuation> completion) {
		super(2, (Continuation) completion);
		this.binder = binder;
	}
	public final WebViewViewModel binder;
}
