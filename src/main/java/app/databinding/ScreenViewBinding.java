/*
 * Binds the screen shell's root to five views: the toolbar container, the content frame, the
 * navigation menu container, the drawer and the bottom navigation container. inflate passes the
 * root to bind. bind looks the five up by id in a fixed order and builds the binding only when all
 * are found. The first missing one ends the search and is named in a NullPointerException, so
 * dropping or renaming any container in the layout fails at bind time, not at first use.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * View binding of layout screen_view_model: the screen shell with the toolbar on top, the drawer
 * (content frame and navigation menu) in the middle and the bottom navigation below.
 */
public final class ScreenViewBinding implements ViewBinding {
    /**
     * Private. Callers reach the ConstraintLayout only through getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout bottomNavigation;

    @NonNull
    public final FrameLayout contentFrame;

    /**
     * The only child here that is not a FrameLayout. If the view with this id has another type,
     * the assignment in bind throws ClassCastException.
     */
    @NonNull
    public final DrawerLayout navigationDrawer;

    @NonNull
    public final FrameLayout navigationMenuContainer;

    @NonNull
    public final FrameLayout toolbarContainer;

    /**
     * Private, so a binding exists only after bind has found all five views.
     */
    private ScreenViewBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout bottomNavigation,
            @NonNull FrameLayout contentFrame, @NonNull DrawerLayout navigationDrawer,
            @NonNull FrameLayout navigationMenuContainer, @NonNull FrameLayout toolbarContainer) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.contentFrame = contentFrame;
        this.navigationDrawer = navigationDrawer;
        this.navigationMenuContainer = navigationMenuContainer;
        this.toolbarContainer = toolbarContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScreenViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScreenViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent supplies layout params; the shell's root is returned and attached separately
        // only when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.screen_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScreenViewBinding bind(@NonNull View rootView) {
        // id names the view looked up last, so a failure reports the first one missing.
        int id;
        missingId: {
            // Lookups run alphabetically by id: bottom_navigation, content_frame,
            // navigation_drawer, navigation_menu_container, toolbar_container. So a layout missing
            // several containers reports bottom_navigation.
            id = R.id.bottom_navigation;
            FrameLayout bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation == null) {
                break missingId;
            }
            id = R.id.content_frame;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }
            id = R.id.navigation_drawer;
            DrawerLayout navigationDrawer = ViewBindings.findChildViewById(rootView, id);
            if (navigationDrawer == null) {
                break missingId;
            }
            // Found even when nested inside the drawer, because each child's whole subtree is
            // searched.
            id = R.id.navigation_menu_container;
            FrameLayout navigationMenuContainer = ViewBindings.findChildViewById(rootView, id);
            if (navigationMenuContainer == null) {
                break missingId;
            }
            id = R.id.toolbar_container;
            FrameLayout toolbarContainer = ViewBindings.findChildViewById(rootView, id);
            if (toolbarContainer == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new ScreenViewBinding((ConstraintLayout) rootView, bottomNavigation, contentFrame,
                    navigationDrawer, navigationMenuContainer, toolbarContainer);
        }
        // The message names the resource of the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
