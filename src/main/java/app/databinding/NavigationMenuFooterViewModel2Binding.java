/*
 * Exposes the footer TextView, which is itself the root, through both footerText and getRoot. The
 * inflate overloads end in bind, which has no children to find, so it only null-checks and casts
 * the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * View binding of layout navigation_menu_footer_view_model2: the footer text of the navigation
 * menu and the user menu, which is the root.
 */
public final class NavigationMenuFooterViewModel2Binding implements ViewBinding {
    /**
     * The same object getRoot returns. The layout has no other views to hold.
     */
    @NonNull
    public final TextView footerText;

    /**
     * Private, so callers get a binding only through inflate or bind.
     */
    private NavigationMenuFooterViewModel2Binding(@NonNull TextView footerText) {
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return footerText;
    }

    @NonNull
    public static NavigationMenuFooterViewModel2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationMenuFooterViewModel2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent resolves layout params while keeping the root as the return value.
        // Attaching to a null parent throws from addView.
        View root = inflater.inflate(R.layout.navigation_menu_footer_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationMenuFooterViewModel2Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is not a TextView.
        return new NavigationMenuFooterViewModel2Binding((TextView) rootView);
    }
}
