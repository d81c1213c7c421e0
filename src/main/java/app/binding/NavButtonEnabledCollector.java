/*
 * Keeps an ImageButton's enabled state in step with a Boolean stream. Each emission goes through
 * invoke, which has create build a new instance for the same button holding that value.
 * invokeSuspend on the new instance then unboxes the value and calls setEnabled, completing
 * without suspending.
 */
package app.binding;

import android.widget.ImageButton;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.InternalBrowserControlViewModelBinder$bind$6$1", f = "InternalBrowserControlViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class NavButtonEnabledCollector extends SuspendLambda implements Function2<Object, Object, Object> {
    // Holds the Boolean for one emission; only instances made by create have it set.
    public Object value;
    public final ImageButton button;

    public NavButtonEnabledCollector(final ImageButton imageButton, final Continuation<? super NavButtonEnabledCollector> continuation) {
        super(2, (Continuation) continuation);
        this.button = imageButton;
    }

    @Override
    public final Continuation<Unit> create(Object value, final Continuation<?> completion) {
        final NavButtonEnabledCollector collector = new NavButtonEnabledCollector(this.button, (Continuation) completion);
        // The value lives on the new instance, so emissions never share or overwrite each other's
        // state.
        collector.value = value;
        return (Continuation<Unit>) (Continuation) collector;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((NavButtonEnabledCollector) (Object) create(((Boolean)p1), ((Continuation<?>)p2))).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object $result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure($result);
        final Boolean enabledValue = (Boolean)this.value;
        // A null emission throws a NullPointerException here and leaves the button's enabled state
        // unchanged.
        Intrinsics.checkNotNull((Object)enabledValue);
        final boolean booleanValue = enabledValue;
        final ImageButton imageButton = this.button;
        // Runs on whatever thread the collecting coroutine uses, so the collector's dispatcher
        // must allow view updates.
        imageButton.setEnabled(booleanValue);
        return Unit.INSTANCE;
    }
}
