package toolbar;

import android.view.View;

import databinding.ToolbarBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$2", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarVisibilityUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public boolean visible;
    public final ToolbarBinding binding;

    public ToolbarVisibilityUpdater(ToolbarBinding binding, Continuation<? super ToolbarVisibilityUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
        ToolbarVisibilityUpdater updater = new ToolbarVisibilityUpdater(binding, (Continuation) continuation);
        // A null value fails on unboxing, so the flow must emit non-null Booleans.
        updater.visible = (Boolean) value;
        return (Continuation<Unit>) (Continuation) updater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        boolean booleanValue = (Boolean) value;
        Continuation continuation = (Continuation) completion;
        return ((ToolbarVisibilityUpdater) (Object) create(booleanValue, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        boolean visible = this.visible;
        View toolbarContainer = binding.toolbarContainer;
        // 8 is View.GONE, so a hidden toolbar gives up its layout space instead of leaving a gap
        // as INVISIBLE would.
        toolbarContainer.setVisibility(visible ? 0 : 8);
        return Unit.INSTANCE;
    }
}
