/*
 * Applies each (flag, window insets) pair emitted by a flow to the screen root's bottom padding,
 * as the suspend block a flow collector runs for every value. create copies the bound binding into
 * a fresh instance and stores the emitted value in the value field, and invokeSuspend reads it
 * back, so create must run first. invoke does both in one step.
 */
package app.binding;

import android.view.View;
import androidx.core.graphics.Insets;
import app.databinding.ScreenViewBinding;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class BottomPaddingCollector extends SuspendLambda implements Function2<Object, Object, Object>
{
    /**
     * The emitted pair, held between create and invokeSuspend. It is set only on the copy that
     * create returns.
     */
    public Object value;
    public final ScreenViewBinding binding;
    
    public BottomPaddingCollector(final ScreenViewBinding binding, final Continuation<? super BottomPaddingCollector> continuation) {
        super(2, (Continuation)continuation);
        this.binding = binding;
    }
    
    @Override
    public final Continuation<Unit> create(final Object value, final Continuation<?> continuation) {
        // A new instance for each emission keeps each collected value apart from the template
        // instance built by the binder.
        final BottomPaddingCollector bottomPaddingCollector = new BottomPaddingCollector(this.binding, (Continuation)continuation);
        bottomPaddingCollector.value = value;
        return (Continuation<Unit>)(Continuation)bottomPaddingCollector;
    }
    
    @Override
    public final Object invokeSuspend(Object value) {
        // The block has no suspension point, so it always runs straight through.
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(value);
        value = this.value;
        final boolean bnb = ((Boolean)((Pair)value).getFirst()).booleanValue();
        final Insets insets = (Insets)((Pair)value).getSecond();
        // When the flag is false, the root's bottom padding takes the bottom inset (an inset
        // bottom of 48 gives padding-bottom 48). When it is true, the bottom padding is 0. Left,
        // top and right padding stay as they are in both cases.
        if (!bnb) {
            final View root = this.binding.getRoot();
            Intrinsics.checkNotNullExpressionValue((Object)root, "getRoot(...)");
            root.setPadding(root.getPaddingLeft(), root.getPaddingTop(), root.getPaddingRight(), insets.bottom);
        }
        else {
            final View root2 = this.binding.getRoot();
            Intrinsics.checkNotNullExpressionValue((Object)root2, "getRoot(...)");
            root2.setPadding(root2.getPaddingLeft(), root2.getPaddingTop(), root2.getPaddingRight(), 0);
        }
        return Unit.INSTANCE;
    }
    
    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The collector passes the pair and a continuation. The Unit handed to invokeSuspend is
        // only the result that throwOnFailure checks.
        return ((BottomPaddingCollector) (Object) this.create((Pair)o, (Continuation<?>)o2)).invokeSuspend(Unit.INSTANCE);
    }
}
