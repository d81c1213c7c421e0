/*
 * Binds layout close_user_menu_view_model, whose root is itself the ImageButton, so there are no
 * child views to look up. Both inflate overloads lead to bind, which only null-checks and casts
 * the given view. A root of any other type fails with ClassCastException.
 */
package welbemex.kurogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.R;

/**
 * View binding of layout close_user_menu_view_model: the user menu's close row, a button that is
 * the root.
 */
public final class CloseUserMenuViewModelBinding implements ViewBinding {
    @NonNull
    public final ImageButton root;

    private CloseUserMenuViewModelBinding(@NonNull ImageButton root) {
        this.root = root;
    }

    @Override
    @NonNull
    public ImageButton getRoot() {
        return root;
    }

    @NonNull
    public static CloseUserMenuViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CloseUserMenuViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added by hand, so the result is the layout's own root
        // even when attached, while parent's layout params still apply. With attachToParent true
        // and a null parent, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.close_user_menu_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloseUserMenuViewModelBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new CloseUserMenuViewModelBinding((ImageButton) rootView);
    }
}
