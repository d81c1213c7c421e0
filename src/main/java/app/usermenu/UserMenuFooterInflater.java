/*
 * Wraps the generated footer binding's static inflate(LayoutInflater, ViewGroup, boolean) as a
 * three-argument Kotlin function reference. Code that expects an inflater function can then build
 * the user menu's footer row from the navigation menu's footer layout. INSTANCE is that function.
 */
package app.usermenu;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.databinding.NavigationMenuFooterViewModel2Binding;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

/** Inflates the user menu's footer row; it shares the navigation menu's footer layout. */
public final class UserMenuFooterInflater extends FunctionReferenceImpl implements Function3 {
    public static final UserMenuFooterInflater INSTANCE = new UserMenuFooterInflater(3, NavigationMenuFooterViewModel2Binding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lapp/databinding/NavigationMenuFooterViewModel2Binding;", 0);

    public UserMenuFooterInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        // Only the inflater is null-checked. The parent passes through as given, and the third
        // argument is unboxed from Boolean for inflate's attach flag.
        Intrinsics.checkNotNullParameter(p0, "p0");
        return NavigationMenuFooterViewModel2Binding.inflate((LayoutInflater) p0, (ViewGroup) p1, (Boolean) p2);
    }
}
