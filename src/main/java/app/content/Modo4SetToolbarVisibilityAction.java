/*
 * Receives one Boolean per call. create unboxes it into visible on a fresh instance that shares
 * toolbarState, and invokeSuspend writes that flag to toolbarState.visible through setValue. Each
 * call builds its own instance, so one call's flag never carries into another.
 */
package app.content;

import toolbar.ToolbarViewModel;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Sets the toolbar's visibility from the visibility flag emitted by the content initializer.
 */
@DebugMetadata(c = "welbemex.kurogo.content.Modo4ContentInitializer$setToolbarVisibility$1", f = "Modo4ContentInitializer.kt", l = {}, m = "invokeSuspend")
public final class Modo4SetToolbarVisibilityAction extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only in create; an instance starts as false until then.
    public boolean visible;
    public final ToolbarViewModel toolbarState;

    public Modo4SetToolbarVisibilityAction(ToolbarViewModel toolbarViewModel, Continuation<? super Modo4SetToolbarVisibilityAction> continuation) {
        super(2, (Continuation) continuation);
        this.toolbarState = toolbarViewModel;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        Modo4SetToolbarVisibilityAction modo4SetToolbarVisibilityAction = new Modo4SetToolbarVisibilityAction(this.toolbarState, (Continuation) continuation);
        // The cast means a non-Boolean value throws ClassCastException before any instance is
        // returned.
        modo4SetToolbarVisibilityAction.visible = ((Boolean) obj).booleanValue();
        return (Continuation<Unit>) (Continuation) modo4SetToolbarVisibilityAction;
    }

    @Override // Function2
    public final Object invoke(Object obj, Object obj2) {
        // Unboxing here means a null flag fails with NullPointerException before anything is set.
        boolean visible = (Boolean) obj;
        Continuation continuation = (Continuation) obj2;
        // The unboxed value is boxed again to pass through create's Object parameter.
        return ((Modo4SetToolbarVisibilityAction) (Object) create(visible, continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        boolean visible = this.visible;
        // The toolbar shows or hides with the flag.
        this.toolbarState.visible.setValue(visible);
        return Unit.INSTANCE;
    }
}
