/*
 * Sets an ImageButton's enabled flag from each Boolean a coroutine collector hands it. The
 * collector calls invoke with the value, which builds a fresh instance through create with the
 * same button and that value, then runs invokeSuspend once; nothing suspends, so each value is
 * applied at once and Unit is returned.
 */
package app.binding;

import android.widget.ImageButton;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;

@DebugMetadata(
        c = "example.app.content.viewmodel.InternalBrowserControlViewModelBinder$bind$2$1",
        f = "InternalBrowserControlViewModelBinder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class ButtonEnabledContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
	public ButtonEnabledContinuation(ImageButton button, Continuation<? super ButtonEnabledContinuation> completion) {
		// Arity 2 matches invoke's two arguments: the emitted value and the continuation.
		super(2, (Continuation) completion);
		this.button = button;
	}

	public final ImageButton button;
	public Object value;

	@Override
	public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
		ButtonEnabledContinuation buttonEnabledContinuation = new ButtonEnabledContinuation(this.button, (Continuation) continuation);
		// The emitted value is kept on the new instance, not on this one, so each emission runs
		// with its own copy.
		buttonEnabledContinuation.value = obj;
		return (Continuation<Unit>) (Continuation) buttonEnabledContinuation;
	}

	@Override
	public final Object invoke(Object backEnabled, Object completion) {
		return ((ButtonEnabledContinuation) (Object) this.create((Boolean) backEnabled, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		// Rethrows if the resume result carries a failure; on the normal path it is the Unit
		// passed from invoke.
		ResultKt.throwOnFailure(result);
		Boolean enabled = (Boolean) this.value;
		// Unboxing makes a null value throw here before it reaches the button.
		boolean isEnabled = enabled;
		button.setEnabled(isEnabled);
		return Unit.INSTANCE;
	}
}
