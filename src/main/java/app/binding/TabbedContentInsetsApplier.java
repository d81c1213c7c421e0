/*
 * This coroutine block pads the bottom of a TabbedContentBinding's root by the bottom inset of
 * each Insets value it receives. invoke builds a fresh copy that holds the insets and runs it at
 * once. The body never suspends, so each call finishes synchronously and returns Unit. The left,
 * top and right padding are kept, so only the bottom edge follows the insets.
 */
package app.binding;

import android.view.View;

import androidx.core.graphics.Insets;
import app.databinding.TabbedContentBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "welbemex.kurogo.content.viewmodel.TabbedContentViewModelBinder$bind$1", f = "TabbedContentViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class TabbedContentInsetsApplier extends SuspendLambda implements Function2<Object, Object, Object> {
    // create sets this on the fresh copy, before invokeSuspend reads it as Insets.
    public Object params;
    public final TabbedContentBinding binding;

    public TabbedContentInsetsApplier(TabbedContentBinding tabbedContentBinding, Continuation<? super TabbedContentInsetsApplier> continuation) {
        super(2, (Continuation) continuation);
        this.binding = tabbedContentBinding;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        TabbedContentInsetsApplier tabbedContentInsetsApplier = new TabbedContentInsetsApplier(this.binding, (Continuation) continuation);
        tabbedContentInsetsApplier.params = obj;
        return (Continuation) tabbedContentInsetsApplier;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // A new instance per value means each run reads its own params.
        return ((TabbedContentInsetsApplier) (Object) create((Insets) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the coroutine resumed with a failure, this rethrows it before the view is touched.
        ResultKt.throwOnFailure(obj);
        Insets insets = (Insets) this.params;
        View root = this.binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        int i = insets.bottom;
        // For example, a bottom inset of 48 pixels sets the bottom padding to 48, whatever it was
        // before, and leaves the other three sides unchanged.
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), i);
        return Unit.INSTANCE;
    }
}
