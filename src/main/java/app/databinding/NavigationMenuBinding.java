/*
 * Binds the drawer menu's frame to its RecyclerView of rows and its ProgressBar, so callers can
 * fill the list and show or hide the indicator. inflate passes the new root to bind. bind looks up
 * the list first and the indicator second. Both must exist, otherwise a NullPointerException names
 * the first one absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * View binding of layout navigation_menu_view_model2: the drawer menu's list of rows and the
 * indicator shown while it is empty.
 */
public final class NavigationMenuBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    @NonNull
    public final RecyclerView navigationMenuItems;

    @NonNull
    public final ProgressBar navigationMenuLoadingIndicator;

    /**
     * Private, so instances exist only after bind has found both children.
     */
    private NavigationMenuBinding(@NonNull FrameLayout root, @NonNull RecyclerView navigationMenuItems,
            @NonNull ProgressBar navigationMenuLoadingIndicator) {
        this.root = root;
        this.navigationMenuItems = navigationMenuItems;
        this.navigationMenuLoadingIndicator = navigationMenuLoadingIndicator;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static NavigationMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationMenuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching, so the inflater returns the frame
        // itself. A true attachToParent needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.navigation_menu_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationMenuBinding bind(@NonNull View rootView) {
        // id names the view looked up last, so a failure reports the first one missing.
        int id;
        missingId: {
            // The list is looked up first, so a layout lacking both views reports
            // navigation_menu_items.
            id = R.id.navigation_menu_items;
            RecyclerView navigationMenuItems = ViewBindings.findChildViewById(rootView, id);
            if (navigationMenuItems == null) {
                break missingId;
            }
            id = R.id.navigation_menu_loading_indicator;
            // Only reached once the list was found. A null here means the layout has no view with
            // this id under the root.
            ProgressBar navigationMenuLoadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (navigationMenuLoadingIndicator == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a FrameLayout.
            return new NavigationMenuBinding((FrameLayout) rootView, navigationMenuItems,
                    navigationMenuLoadingIndicator);
        }
        // The message carries the resource name of the id that failed, taken from the root's
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
