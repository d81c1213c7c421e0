/*
 * Sets the tabbed content root's background to the background color of each SiteTheme a collector
 * delivers. invoke makes a fresh instance holding the binding and the emitted theme through
 * create, then runs invokeSuspend once; it never suspends and returns Unit.
 * TabbedContentViewModelBinder2 collects the view model's theme into it.
 */
package app.binding;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.databinding.TabbedContentBinding;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import theme.SiteTheme;

@DebugMetadata(
        c = "example.app.content.viewmodel.TabbedContentViewModelBinder$bind$2",
        f = "TabbedContentViewModelBinder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class TabbedContentBindContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
	public TabbedContentBindContinuation(TabbedContentBinding binding, Continuation<? super TabbedContentBindContinuation> completion) {
		super(2, (Continuation) completion);
		this.binding = binding;
	}

	public final TabbedContentBinding binding;
	public Object value;

	@Override
	public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
		TabbedContentBindContinuation continuation = new TabbedContentBindContinuation(this.binding, (Continuation) completion);
		continuation.value = obj;
		return (Continuation<Unit>) (Continuation) continuation;
	}

	@Override
	public final Object invoke(Object state, Object completion) {
		// The completion passed here becomes the parent continuation of the new instance.
		return ((TabbedContentBindContinuation) (Object) this.create((SiteTheme) state, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		// The theme is read without a null check, so a null emission throws NullPointerException
		// on the next line.
		SiteTheme state = (SiteTheme) this.value;
		this.binding.root.setBackgroundColor(state.backgroundColor);
		return Unit.INSTANCE;
	}
}
