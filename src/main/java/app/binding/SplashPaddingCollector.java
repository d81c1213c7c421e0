/*
 * Keeps the splash screen root's bottom padding equal to the bottom window inset, as the suspend
 * block a flow collector runs for each insets value. create makes a fresh instance bound to the
 * same binding and stores the emitted insets. invokeSuspend reads them back, so create must run
 * first, as invoke does.
 */
package app.binding;

import android.view.View;
import androidx.core.graphics.Insets;
import app.databinding.SplashViewModelBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SplashPaddingCollector extends SuspendLambda implements Function2<Object, Object, Object>
{
    /**
     * The insets from the latest emission, set only on instances made by create.
     */
    public Object value;
    public final SplashViewModelBinding binding;
    
    public SplashPaddingCollector(final SplashViewModelBinding binding, final Continuation<? super SplashPaddingCollector> continuation) {
        super(2, (Continuation)continuation);
        this.binding = binding;
    }
    
    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        final SplashPaddingCollector splashPaddingCollector = new SplashPaddingCollector(this.binding, (Continuation)continuation);
        splashPaddingCollector.value = value;
        return (Continuation<Unit>)(Continuation)splashPaddingCollector;
    }
    
    @Override
    public final Object invokeSuspend(final Object o) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(o);
        final Insets insets = (Insets)this.value;
        final View root = this.binding.getRoot();
        Intrinsics.checkNotNullExpressionValue((Object)root, "getRoot(...)");
        // Only the bottom edge changes. A bottom inset of 42 sets padding-bottom to 42 and keeps
        // the left, top and right padding.
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), insets.bottom);
        return Unit.INSTANCE;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        return ((SplashPaddingCollector) (Object) this.create((Insets)o, (Continuation<?>)o2)).invokeSuspend(Unit.INSTANCE);
    }
}
