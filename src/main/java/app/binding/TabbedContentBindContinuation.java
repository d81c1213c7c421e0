package app.binding;

import app.continuation.Continuation2;
import app.coroutines.ContinuationMetadata;
import app.coroutines.SuspendBlock;
import app.databinding.TabbedContentBinding;
import app.functions.BiCallback;
import app.intrinsics.CoroutineSingletons;
import app.lang.ResultChecks;
import app.lang.Unit;
import app.theme.TabbedContentState;

@ContinuationMetadata(
        c = "example.app.content.viewmodel.TabbedContentViewModelBinder$bind$2",
        f = "TabbedContentViewModelBinder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class TabbedContentBindContinuation extends SuspendBlock implements BiCallback {
	// One instance is made per emitted state; binding is shared across them.
	public TabbedContentBindContinuation(TabbedContentBinding binding, Continuation2<? super TabbedContentBindContinuation> completion) {
		super(2, (Continuation2) completion);
		this.binding = binding;
	}

	public final TabbedContentBinding binding;
	public Object value;

	// Copies the binding into a fresh block and stores the emitted state as its value; the
	// completion is carried by the new block.
	@Override
	public final Continuation2<Unit> create(Object obj, Continuation2<?> completion) {
		TabbedContentBindContinuation continuation = new TabbedContentBindContinuation(this.binding, (Continuation2) completion);
		continuation.value = obj;
		return (Continuation2<Unit>) (Continuation2) continuation;
	}

	// Runs the body at once on a new block, passing Unit as the result.
	@Override
	public final Object invoke(Object state, Object completion) {
		return ((TabbedContentBindContinuation) (Object) this.create((TabbedContentState) state, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
	}

	// Never suspends. A failure result is rethrown before the state is read; a state must be
	// present or the cast value throws on use.
	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultChecks.throwOnFailure(result);
		TabbedContentState state = (TabbedContentState) this.value;
		this.binding.root.setBackgroundColor(state.backgroundColor);
		return Unit.INSTANCE;
	}
}
