package toolbar;

import databinding.ToolbarBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import welbemex.kurogo.views.Toolbar;

import theme.ToolbarTheme;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$4", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarColorUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object colors;
    public final ToolbarBinding binding;

    public ToolbarColorUpdater(ToolbarBinding binding, Continuation<? super ToolbarColorUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object colors, Continuation<?> continuation) {
        ToolbarColorUpdater updater = new ToolbarColorUpdater(binding, (Continuation) continuation);
        updater.colors = colors;
        return (Continuation<Unit>) (Continuation) updater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ToolbarColorUpdater) (Object) create((ToolbarTheme) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The theme must not be null; its fields are read without a check.
        ToolbarTheme colors = (ToolbarTheme) this.colors;
        Toolbar toolbar = binding.toolbar;
        toolbar.setBackgroundColor(colors.backgroundColor);
        toolbar.setTitleTextColor(colors.titleColor);
        return Unit.INSTANCE;
    }
}
