package toolbar;

import android.view.View;

import androidx.core.graphics.Insets;

import databinding.ToolbarBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$1", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarPaddingUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object insets;
    public final ToolbarBinding binding;

    public ToolbarPaddingUpdater(ToolbarBinding binding, Continuation<? super ToolbarPaddingUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object insets, Continuation<?> continuation) {
        ToolbarPaddingUpdater updater = new ToolbarPaddingUpdater(binding, (Continuation) continuation);
        updater.insets = insets;
        return (Continuation<Unit>) (Continuation) updater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // create builds a fresh instance per emission, so stored insets are never shared between
        // runs.
        return ((ToolbarPaddingUpdater) (Object) create((Insets) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        Insets insets = (Insets) this.insets;
        View toolbar = binding.toolbar;
        int top = insets.top;
        int right = insets.right;
        int paddingBottom = toolbar.getPaddingBottom();
        // Bottom padding is reread and kept. For example insets (0, 63, 0, 48) give top padding 63
        // and leave the bottom unchanged.
        toolbar.setPadding(insets.left, top, right, paddingBottom);
        return Unit.INSTANCE;
    }
}
