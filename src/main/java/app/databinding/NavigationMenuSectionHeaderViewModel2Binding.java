/*
 * Binds a section header row to its frame root, its title TextView and a spacer view, so the
 * caller can fill the title and reach the spacer. inflate passes the new root to bind. bind looks
 * up the title before the spacer and needs both. The first missing id is named in a
 * NullPointerException.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * View binding of layout navigation_menu_section_header_view_model2: a section's title, or a
 * spacer in its place.
 */
public final class NavigationMenuSectionHeaderViewModel2Binding implements ViewBinding {
    /**
     * Typed as a plain View, so a view of any kind carrying this id satisfies bind.
     */
    @NonNull
    public final View sectionHeaderSpacer;

    @NonNull
    public final FrameLayout root;

    @NonNull
    public final TextView title;

    /**
     * Argument order (spacer, root, title) differs from bind's lookup order (title, spacer).
     * Direct callers must follow the constructor's order.
     */
    public NavigationMenuSectionHeaderViewModel2Binding(@NonNull View sectionHeaderSpacer,
            @NonNull FrameLayout root, @NonNull TextView title) {
        this.sectionHeaderSpacer = sectionHeaderSpacer;
        this.root = root;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static NavigationMenuSectionHeaderViewModel2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationMenuSectionHeaderViewModel2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, so the frame itself is returned. attachToParent
        // true needs a non-null parent.
        View root = inflater.inflate(R.layout.navigation_menu_section_header_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationMenuSectionHeaderViewModel2Binding bind(@NonNull View rootView) {
        // id names the view looked up last, so a failure reports the first one missing.
        int id;
        missingId: {
            // The title is looked up first, so a layout lacking both views reports
            // section_header_name.
            id = R.id.section_header_name;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = R.id.section_header_spacer;
            View sectionHeaderSpacer = ViewBindings.findChildViewById(rootView, id);
            if (sectionHeaderSpacer == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a FrameLayout.
            return new NavigationMenuSectionHeaderViewModel2Binding(sectionHeaderSpacer, (FrameLayout) rootView, title);
        }
        // The message carries the resource name of whichever lookup failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
