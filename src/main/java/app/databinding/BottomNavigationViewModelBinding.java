/*
 * Holds the bottom navigation bar inflated from its layout in a public root field, which getRoot
 * also returns. Either inflate overload ends in bind, which needs no child lookups and only
 * null-checks and casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import app.R;

/**
 * View binding of layout bottom_navigation_view_model: the bottom navigation bar, which is the
 * root.
 */
public final class BottomNavigationViewModelBinding implements ViewBinding {
    /**
     * Public and final, so callers can read the bar directly instead of through getRoot; both give
     * the same view.
     */
    @NonNull
    public final BottomNavigationView root;

    public BottomNavigationViewModelBinding(@NonNull BottomNavigationView root) {
        this.root = root;
    }

    @Override
    @NonNull
    public BottomNavigationView getRoot() {
        return root;
    }

    @NonNull
    public static BottomNavigationViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BottomNavigationViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here. Attaching is done separately so the
        // returned view is the root, not the parent. When attachToParent is true the parent must
        // be non-null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.bottom_navigation_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BottomNavigationViewModelBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the layout's root is not a BottomNavigationView.
        return new BottomNavigationViewModelBinding((BottomNavigationView) rootView);
    }
}
