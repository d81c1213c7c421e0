/*
 * Exposes the frame that holds the selected tab's content, both as the public root field and
 * through getRoot. The inflate overloads end in bind, which has no children to find, so it only
 * null-checks and casts the root.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * View binding of layout tabbed_content_view_model: the frame that holds the selected tab's
 * content.
 */
public final class TabbedContentBinding implements ViewBinding {
    @NonNull
    public final FrameLayout root;

    /**
     * Public, so a binding can also wrap a FrameLayout that did not come from this layout.
     */
    public TabbedContentBinding(@NonNull FrameLayout root) {
        this.root = root;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static TabbedContentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TabbedContentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only resolves layout params, so the frame is what comes back. A true
        // attachToParent with a null parent throws from addView.
        View root = inflater.inflate(R.layout.tabbed_content_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TabbedContentBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is not a FrameLayout.
        return new TabbedContentBinding((FrameLayout) rootView);
    }
}
