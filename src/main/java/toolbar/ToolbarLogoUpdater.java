package toolbar;

import android.widget.ImageView;

import databinding.ToolbarBinding;

import app.image.ImageLoading;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$7", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarLogoUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object url;
    public final ToolbarBinding binding;

    public ToolbarLogoUpdater(ToolbarBinding binding, Continuation<? super ToolbarLogoUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object url, Continuation<?> continuation) {
        ToolbarLogoUpdater updater = new ToolbarLogoUpdater(binding, (Continuation) continuation);
        updater.url = url;
        return (Continuation<Unit>) (Continuation) updater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        // The flow must emit strings or null; a null url is passed to the loader as is.
        return ((ToolbarLogoUpdater) (Object) create((String) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        String url = (String) this.url;
        ImageView toolbarImage = binding.toolbarImage;
        // CENTER_INSIDE fits the image inside the view without cropping and never scales it up.
        ImageLoading.loadImage(toolbarImage, url, ImageView.ScaleType.CENTER_INSIDE);
        return Unit.INSTANCE;
    }
}
