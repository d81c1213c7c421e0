/*
 * A shared three-argument function object that inflates the navigation menu footer. The untyped
 * invoke casts a LayoutInflater, a parent ViewGroup and an attach flag, then the typed invoke
 * checks the inflater and hands all three to NavigationMenuFooterViewModel2Binding.inflate.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import app.databinding.NavigationMenuFooterViewModel2Binding;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class FooterBindingFactory extends FunctionReferenceImpl implements Function3 {
    /**
     * Single shared instance; the class carries no state, so one reference serves every caller.
     */
    public static final FooterBindingFactory INSTANCE;
    
    static {
        // Arity 3 plus the target name and JVM signature describe the referenced inflate method
        // for the Kotlin function-reference base class.
        INSTANCE = new FooterBindingFactory(3, NavigationMenuFooterViewModel2Binding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuFooterViewModel2Binding;", 0);
    }
    
    public FooterBindingFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
    
    // FunctionReferenceImpl implements Function raw, so Function3 is raw here; this bridge
    // forwards to the typed invoke below.
    @Override
    public final Object invoke(final Object p0, final Object p1, final Object p2) {
        return invoke((LayoutInflater) p0, (ViewGroup) p1, (Boolean) p2);
    }

    public final NavigationMenuFooterViewModel2Binding invoke(final LayoutInflater p0, final ViewGroup p1, final Boolean p2) {
        Intrinsics.checkNotNullParameter((Object)p0, "p0");
        // The Boolean flag is unboxed for inflate, so passing null throws NullPointerException
        // here.
        return NavigationMenuFooterViewModel2Binding.inflate(p0, p1, p2);
    }
}
