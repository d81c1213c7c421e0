/*
 * Creates the binding for the navigation menu's search heading row from a LayoutInflater, a parent
 * and an attach flag. MenuSectionsProvider uses the shared INSTANCE for the first entry of variant
 * 0.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SearchView;
import app.R;
import app.databinding.NavigationMenuSectionHeadingViewModel2Binding;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class NavigationMenuSectionHeadingInflater extends FunctionReferenceImpl implements Function3 {
    public static final NavigationMenuSectionHeadingInflater INSTANCE = new NavigationMenuSectionHeadingInflater(3, NavigationMenuSectionHeadingViewModel2Binding.class, "inflate",
            "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lexample/app/databinding/NavigationMenuSectionHeadingViewModel2Binding;",
            0);

    @Override
    public final Object invoke(Object o, Object o1, Object o2) {
        LayoutInflater layoutInflater = (LayoutInflater) o;
        ViewGroup viewGroup = (ViewGroup) o1;
        boolean attachToParent = (Boolean) o2;
        // Inflating with attachToRoot false makes inflate return the inflated view itself rather
        // than the parent, while the parent still supplies layout params; attaching is then done
        // by hand, and only when the flag asks for it.
        View view = layoutInflater.inflate(R.layout.navigation_menu_section_heading_view_model2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        // The layout's root must be a SearchView, or this cast throws ClassCastException.
        SearchView searchView = (SearchView) view;
        return new NavigationMenuSectionHeadingViewModel2Binding(searchView);
    }

    public NavigationMenuSectionHeadingInflater(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
