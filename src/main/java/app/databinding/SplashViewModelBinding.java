/*
 * Binds the splash layout's ConstraintLayout root and its busy-box ImageView for callers. inflate
 * hands the new root to bind. bind looks up the background, busy box and logo, in that order. The
 * first one missing ends the search with a NullPointerException that names its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * View binding of layout splash_view_model: the splash screen. Background, logo and busy box must
 * all be present; only the busy box is kept, as the only one the code touches.
 */
public final class SplashViewModelBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    /**
     * Public and final. It is the same view bind found under the splashBusyBox id.
     */
    @NonNull
    public final ImageView splashBusyBox;

    /**
     * Public and does no checking. Only bind confirms that the background and logo also exist.
     */
    public SplashViewModelBinding(@NonNull ConstraintLayout root, @NonNull ImageView splashBusyBox) {
        this.root = root;
        this.splashBusyBox = splashBusyBox;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SplashViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params only, so the splash root is returned. Attaching requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.splash_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashViewModelBinding bind(@NonNull View rootView) {
        // id names the view looked up last, so a failure reports the first one missing.
        int id;
        missingId: {
            id = R.id.splashBackground;
            // Found only to prove it exists. The reference is not stored after bind returns.
            ImageView splashBackground = ViewBindings.findChildViewById(rootView, id);
            if (splashBackground == null) {
                break missingId;
            }
            id = R.id.splashBusyBox;
            ImageView splashBusyBox = ViewBindings.findChildViewById(rootView, id);
            if (splashBusyBox == null) {
                break missingId;
            }
            id = R.id.splashLogo;
            // Looked up last, so a missing logo is only reported once the background and busy box
            // were found.
            ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
            if (splashLogo == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new SplashViewModelBinding((ConstraintLayout) rootView, splashBusyBox);
        }
        // The message carries the resource name of the first id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
