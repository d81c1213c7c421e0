/*
 * Gives the search row's SearchView, which is itself the root, to callers through searchView and
 * getRoot. inflate hands the new root to bind, which does no child lookup and only checks the root
 * for null and casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * View binding of layout navigation_menu_section_heading_view_model2: the search row of the
 * navigation menu, whose root is the search view.
 */
public final class NavigationMenuSectionHeadingViewModel2Binding implements ViewBinding {
    /**
     * This is the androidx.appcompat SearchView. A framework SearchView at the layout root would
     * fail the cast in bind.
     */
    @NonNull
    public final SearchView searchView;

    public NavigationMenuSectionHeadingViewModel2Binding(@NonNull SearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    @NonNull
    public SearchView getRoot() {
        return searchView;
    }

    @NonNull
    public static NavigationMenuSectionHeadingViewModel2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationMenuSectionHeadingViewModel2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params without attaching, so the SearchView is returned.
        // Attaching to a null parent throws from addView.
        View root = inflater.inflate(R.layout.navigation_menu_section_heading_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationMenuSectionHeadingViewModel2Binding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is not an appcompat SearchView.
        return new NavigationMenuSectionHeadingViewModel2Binding((SearchView) rootView);
    }
}
