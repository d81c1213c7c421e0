/*
 * A suspend block that takes a Boolean and sets the toolbar's enabled state to it. invoke builds a
 * fresh instance through create, storing the value in enabled, then runs that instance's
 * invokeSuspend at once. The instance it was called on is left unchanged.
 */
package toolbar;

import databinding.ToolbarBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Enables or disables the toolbar from the view model's isEnabled flow.
 */
public final class ToolbarEnabledUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean enabled;
    public final ToolbarBinding binding;

    public ToolbarEnabledUpdater(ToolbarBinding binding, Continuation<? super ToolbarEnabledUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        ToolbarEnabledUpdater updater = new ToolbarEnabledUpdater(binding, (Continuation) continuation);
        // Casting a non-Boolean value throws ClassCastException, and a null value throws
        // NullPointerException on unboxing.
        updater.enabled = (Boolean) value;
        return (Continuation<Unit>) (Continuation) updater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ToolbarEnabledUpdater) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the resumed result is a failure, before the toolbar is touched.
        ResultKt.throwOnFailure(result);
        binding.toolbar.setEnabled(enabled);
        return Unit.INSTANCE;
    }
}
