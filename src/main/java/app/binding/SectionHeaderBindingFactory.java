/*
 * Inflates a navigation menu section header and returns a
 * NavigationMenuSectionHeaderViewModel2Binding built from a spacer View, the root FrameLayout and
 * a name TextView. The typed invoke inflates without attaching and adds the view to the parent
 * when the flag is set. It then looks up the name and the spacer in that order, throwing for the
 * first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;
import app.databinding.NavigationMenuSectionHeaderViewModel2Binding;
import app.resources.LayoutRes;
import app.R;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class SectionHeaderBindingFactory extends FunctionReferenceImpl implements Function3 {
    public static final SectionHeaderBindingFactory INSTANCE;
    
    static {
        INSTANCE = new SectionHeaderBindingFactory(3, NavigationMenuSectionHeaderViewModel2Binding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuSectionHeaderViewModel2Binding;", 0);
    }
    
    public SectionHeaderBindingFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
    
    // FunctionReferenceImpl implements Function raw, so Function3 is raw here; this bridge
    // forwards to the typed invoke below.
    @Override
    public final Object invoke(final Object p0, final Object p1, final Object p2) {
        return invoke((LayoutInflater) p0, (ViewGroup) p1, (Boolean) p2);
    }

    public final NavigationMenuSectionHeaderViewModel2Binding invoke(final LayoutInflater p0, final ViewGroup p1, final Boolean p2) {
        Intrinsics.checkNotNullParameter((Object)p0, "p0");
        // attachToRoot false returns the header's own root, which is later cast to FrameLayout.
        final View inflate = p0.inflate(LayoutRes.navigation_menu_section_header_view_model2, p1, false);
        // A true flag needs a non-null parent, since addView is called on it.
        if (p2) {
            p1.addView(inflate);
        }
        // holds the id of the view looked up last, for the error message
        int section_header_name = R.id.section_header_name;
        final TextView textView = ViewBindings.findChildViewById(inflate, section_header_name);
        if (textView != null) {
            section_header_name = R.id.section_header_spacer;
            final View child = ViewBindings.findChildViewById(inflate, section_header_name);
            if (child != null) {
                // The constructor takes the spacer first, then the root and the name view; the
                // root must be a FrameLayout or the cast throws ClassCastException.
                return new NavigationMenuSectionHeaderViewModel2Binding((View)child, (FrameLayout)inflate, textView);
            }
        }
        // getResourceName turns the remembered id into a full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(section_header_name)));
    }
}
