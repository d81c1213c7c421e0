/*
 * Presents the section link binding's static inflate(LayoutInflater, ViewGroup, boolean) as a
 * three-argument Kotlin function. Callers that take an inflater function can use INSTANCE to
 * create one link row of the user menu. invoke casts each untyped argument to the type inflate
 * declares.
 */
package app.usermenu;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import welbemex.kurogo.databinding.UserMenuSectionLinkViewModelBinding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/** Inflates a [UserMenuSectionLinkViewModelBinding]: one link row of the user menu. */
public final class UserMenuSectionLinkInflater extends FunctionReferenceImpl implements Function3 {
    public static final UserMenuSectionLinkInflater INSTANCE = new UserMenuSectionLinkInflater(3, UserMenuSectionLinkViewModelBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lwelbemex/kurogo/databinding/UserMenuSectionLinkViewModelBinding;", 0);

    public UserMenuSectionLinkInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // Only the LayoutInflater is required here. The parent may be null, and the attach flag is
        // unboxed from Boolean before inflate is called.
        Intrinsics.checkNotNullParameter(p0, "p0");
        return UserMenuSectionLinkViewModelBinding.inflate((LayoutInflater) p0, (ViewGroup) p1, (Boolean) p2);
    }
}
