/*
 * Coroutine body run for each emitted pair of toolbar visibility and window insets, setting the
 * content frame's top padding. create copies the emitted pair into a fresh instance's data field,
 * and invoke runs that instance at once, so each emission has its own instance. Only the top
 * padding changes.
 */
package app.binding;

import android.view.View;

import androidx.core.graphics.Insets;
import app.databinding.ScreenViewBinding;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "acme.kurogo.content.viewmodel.ScreenViewModelBinder$bind$12", f = "ScreenViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ScreenPaddingUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    // create sets this to the emitted Pair before invokeSuspend reads it; a null pair would throw
    // NullPointerException on getFirst.
    public Object data;
    public final ScreenViewBinding binding;

    public ScreenPaddingUpdater(ScreenViewBinding binding, Continuation<? super ScreenPaddingUpdater> completion) {
        super(2, (Continuation) completion);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object data, Continuation<?> completion) {
        ScreenPaddingUpdater updater = new ScreenPaddingUpdater(binding, (Continuation) completion);
        updater.data = data;
        return (Continuation<Unit>) (Continuation) updater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ScreenPaddingUpdater) (Object) create((Pair) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(result);
        Pair toolbarVisibleAndInsets = (Pair) this.data;
        boolean toolbarVisible = ((Boolean) toolbarVisibleAndInsets.getFirst()).booleanValue();
        Insets insets = (Insets) toolbarVisibleAndInsets.getSecond();
        // A shown toolbar gives 0, else insets.top is used, so insets.top of 48 gives 48 px of top
        // padding.
        int paddingTop = toolbarVisible ? 0 : insets.top;
        View view = binding.contentFrame;
        Intrinsics.checkNotNullExpressionValue(view, "contentFrame");
        // Reading the left, right and bottom padding back keeps them as they were while only the
        // top is replaced.
        view.setPadding(view.getPaddingLeft(), paddingTop, view.getPaddingRight(), view.getPaddingBottom());
        return Unit.INSTANCE;
    }
}
