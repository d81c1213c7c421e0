package toolbar;

import databinding.ToolbarBinding;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$3", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarTitleUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object title;
    public final ToolbarBinding binding;

    public ToolbarTitleUpdater(ToolbarBinding binding, Continuation<? super ToolbarTitleUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object title, Continuation<?> continuation) {
        ToolbarTitleUpdater updater = new ToolbarTitleUpdater(binding, (Continuation) continuation);
        updater.title = title;
        return (Continuation<Unit>) (Continuation) updater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The flow must emit strings or null; a null title goes straight to setTitle.
        return ((ToolbarTitleUpdater) (Object) create((String) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String title = (String) this.title;
        binding.toolbar.setTitle(title);
        return Unit.INSTANCE;
    }
}
