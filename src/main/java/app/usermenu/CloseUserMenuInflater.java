/*
 * Wraps the binding's static inflate as a three-argument function, so code expecting
 * (LayoutInflater, ViewGroup, Boolean) to a binding, such as inflateInto, can take it; callers
 * share INSTANCE.
 */
package app.usermenu;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import welbemex.kurogo.databinding.CloseUserMenuViewModelBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/** Inflates a [CloseUserMenuViewModelBinding]: the user menu's close row. */
public final class CloseUserMenuInflater extends FunctionReferenceImpl implements Function3 {
    /**
     * Arity 3 matches invoke's arguments; the name and signature identify the wrapped inflate
     * method.
     */
    public static final CloseUserMenuInflater INSTANCE = new CloseUserMenuInflater(3, CloseUserMenuViewModelBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lwelbemex/kurogo/databinding/CloseUserMenuViewModelBinding;", 0);

    public CloseUserMenuInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        // The third argument is unboxed to the attach-to-parent flag, so it must not be null.
        return CloseUserMenuViewModelBinding.inflate((LayoutInflater) p0, (ViewGroup) p1, (Boolean) p2);
    }
}
