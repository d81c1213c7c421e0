/*
 * Wraps the inflated popup list so callers reach it as a RecyclerView through getRoot. Both
 * inflate overloads end in bind, which has no child views to find, so it only checks the root for
 * null and casts it.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * View binding of layout user_menu_view_model: the user menu popup's list, which is the root.
 */
public final class BinderHolder implements ViewBinding {
    /**
     * Set once in the constructor; every getRoot call returns this same view.
     */
    @NonNull
    private final RecyclerView rootView;

    public BinderHolder(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static BinderHolder inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BinderHolder inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed so the root's layout params are resolved against it. Attaching
        // stays false so the inflater returns the root itself rather than the parent. A true
        // attachToParent needs a non-null parent, or addView throws.
        View root = inflater.inflate(R.layout.user_menu_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BinderHolder bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the layout's root is not a RecyclerView.
        return new BinderHolder((RecyclerView) rootView);
    }
}
