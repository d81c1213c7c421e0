/*
 * Gives callers the offline notice's TextView through getRoot. The inflate overloads pass the new
 * root to bind, which only checks it for null and casts it, since the layout has no children to
 * look up.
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
 * View binding of layout connectivity_snackbar: the offline notice shown in a snackbar, a text
 * view that is the root.
 */
public final class ConnectivitySnackbarBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    /**
     * Private, so a binding can only be obtained through inflate or bind, which check the root
     * first.
     */
    private ConnectivitySnackbarBinding(@NonNull TextView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static ConnectivitySnackbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConnectivitySnackbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params but is not attached to by the inflater, so the root
        // comes back. A true attachToParent with a null parent makes addView throw.
        View root = inflater.inflate(R.layout.connectivity_snackbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConnectivitySnackbarBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Throws ClassCastException if the root is not a TextView.
        return new ConnectivitySnackbarBinding((TextView) rootView);
    }
}
