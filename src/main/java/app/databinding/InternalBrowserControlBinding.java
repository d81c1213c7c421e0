/*
 * Gives typed access to the browser bar's four buttons so callers can attach handlers without
 * their own lookups. inflate builds the view tree and hands its root to bind. bind finds each
 * button by id in a fixed order (back, forward, open-external, refresh) and constructs the binding
 * only once all four are found. A missing button stops the search and raises a
 * NullPointerException whose message carries that id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * View binding of layout internal_browser_control_view_model: the in-app browser bar with its
 * back, forward, open-external and refresh buttons.
 */
public final class InternalBrowserControlBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final ImageButton backButton;

    @NonNull
    public final ImageButton forwardButton;

    @NonNull
    public final ImageButton internalBrowserControlOpenExternalButton;

    @NonNull
    public final ImageButton refreshButton;

    /**
     * Public and unchecking: a caller using it directly must pass non-null buttons itself, since
     * only bind verifies they exist.
     */
    public InternalBrowserControlBinding(@NonNull LinearLayout root, @NonNull ImageButton backButton,
            @NonNull ImageButton forwardButton, @NonNull ImageButton internalBrowserControlOpenExternalButton,
            @NonNull ImageButton refreshButton) {
        this.root = root;
        this.backButton = backButton;
        this.forwardButton = forwardButton;
        this.internalBrowserControlOpenExternalButton = internalBrowserControlOpenExternalButton;
        this.refreshButton = refreshButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static InternalBrowserControlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InternalBrowserControlBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only lends layout params; attaching is done afterwards so the inflater
        // returns the bar's root. attachToParent true with a null parent throws
        // NullPointerException from addView.
        View root = inflater.inflate(R.layout.internal_browser_control_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InternalBrowserControlBinding bind(@NonNull View rootView) {
        // id names the view looked up last, so a failure reports the first one missing.
        int id;
        // Labeled block. Every failed lookup breaks out to the error path below the block, with id
        // still set. Reaching the return inside the block is the only way to succeed.
        missingId: {
            id = R.id.internal_browser_control_back_button;
            // findChildViewById searches the subtrees of the root's children, not the root itself.
            // It returns null when no view has this id.
            ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }
            id = R.id.internal_browser_control_forward_button;
            ImageButton forwardButton = ViewBindings.findChildViewById(rootView, id);
            if (forwardButton == null) {
                break missingId;
            }
            // Example: if back and forward are found but this button is not, the message names
            // internal_browser_control_open_external_button and refresh is never looked up.
            id = R.id.internal_browser_control_open_external_button;
            ImageButton openExternalButton = ViewBindings.findChildViewById(rootView, id);
            if (openExternalButton == null) {
                break missingId;
            }
            id = R.id.internal_browser_control_refresh_button;
            ImageButton refreshButton = ViewBindings.findChildViewById(rootView, id);
            if (refreshButton == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout, even after all four
            // buttons were found.
            return new InternalBrowserControlBinding((LinearLayout) rootView, backButton, forwardButton,
                    openExternalButton, refreshButton);
        }
        // Turns the numeric id into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
