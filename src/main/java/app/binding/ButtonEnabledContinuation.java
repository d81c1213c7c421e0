package app.binding;

import android.widget.ImageButton;

import app.continuation.Continuation2;
import app.coroutines.ContinuationMetadata;
import app.coroutines.SuspendBlock;
import app.functions.BiCallback;
import app.intrinsics.CoroutineSingletons;
import app.lang.ResultChecks;
import app.lang.Unit;

@ContinuationMetadata(
        c = "example.app.content.viewmodel.InternalBrowserControlViewModelBinder$bind$2$1",
        f = "InternalBrowserControlViewModelBinder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ButtonEnabledContinuation extends SuspendBlock implements BiCallback {
	// One instance is made per emitted value; the button is shared across them.
	public ButtonEnabledContinuation(ImageButton button, Continuation2<? super ButtonEnabledContinuation> completion) {
		super(2, (Continuation2) completion);
		this.button = button;
	}

	public final ImageButton button;
	public Object value;

	// Copies the button into a fresh block and stores the emitted value as its value.
	@Override
	public final Continuation2<Unit> create(Object obj, Continuation2<?> continuation) {
		ButtonEnabledContinuation buttonEnabledContinuation = new ButtonEnabledContinuation(this.button, (Continuation2) continuation);
		buttonEnabledContinuation.value = obj;
		return (Continuation2<Unit>) (Continuation2) buttonEnabledContinuation;
	}

	// Runs the body at once on a new block, passing Unit as the result.
	@Override
	public final Object invoke(Object backEnabled, Object completion) {
		return ((ButtonEnabledContinuation) (Object) this.create((Boolean) backEnabled, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
	}

	// Never suspends; a failure result is rethrown first. The value is unboxed, so a null Boolean
	// throws instead of leaving the button unchanged.
	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultChecks.throwOnFailure(result);
		Boolean enabled = (Boolean) this.value;
		boolean isEnabled = enabled;
		button.setEnabled(isEnabled);
		return Unit.INSTANCE;
	}
}
