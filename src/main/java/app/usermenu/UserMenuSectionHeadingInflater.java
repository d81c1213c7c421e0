/*
 * Inflates the section heading layout and is exposed through INSTANCE as a three-argument function
 * reference (inflater, parent, attach flag). It inflates the layout, looks up the spacer and text
 * children, and wraps the root and both children in the binding. A missing child ends in a
 * NullPointerException that names that child's resource.
 */
package app.usermenu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.resources.IdRes;
import app.resources.LayoutRes;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import welbemex.kurogo.databinding.UserMenuSectionHeadingViewModelBinding;

/** Inflates a [UserMenuSectionHeadingViewModelBinding] */
public final class UserMenuSectionHeadingInflater extends FunctionReferenceImpl implements Function3 {

    /**
     * The arity of 3 and the reflected name and signature describe the binding's static inflate
     * method for Kotlin reflection; invoke below does the actual work.
     */
    public static final UserMenuSectionHeadingInflater INSTANCE = new UserMenuSectionHeadingInflater(3,
            UserMenuSectionHeadingViewModelBinding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/UserMenuSectionHeadingViewModelBinding;",
            0);

    @Override
    public final Object invoke(Object p0, Object p1, Object p2) {
        LayoutInflater inflater = (LayoutInflater) p0;
        ViewGroup parent = (ViewGroup) p1;
        boolean attachToParent = (Boolean) p2;
        // Inflating with attachToParent false returns the layout root rather than the parent, and
        // the binding needs that root. Adding the view with addView afterwards gives the same tree
        // as inflating it attached.
        View view = inflater.inflate(LayoutRes.user_menu_section_heading_view_model, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // id is reused to track the child looked up last, so the message below names the first
        // missing one. If the spacer is found but the text is absent, the message reports
        // user_menu_section_heading_text.
        int id = IdRes.user_menu_section_heading_spacer;
        View spacer = ViewBindings.findChildViewById(view, id);
        if (spacer != null) {
            id = IdRes.user_menu_section_heading_text;
            TextView text = (TextView) ViewBindings.findChildViewById(view, id);
            if (text != null) {
                // The layout root must be a FrameLayout for this cast to succeed.
                return new UserMenuSectionHeadingViewModelBinding(spacer, (FrameLayout) view, text);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public UserMenuSectionHeadingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
