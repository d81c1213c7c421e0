/*
 * Binds the web content root to two frames, one for the browser bar and one for the web view, so
 * callers can place views into each. inflate passes the new root to bind. bind looks up
 * browser_control before web_view_view_model_container and needs both. A missing one raises a
 * NullPointerException naming its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * View binding of layout web_content_view_model: a container for the web view above a container
 * for the in-app browser bar.
 */
public final class WebContentViewModelBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Must exist in the layout even if a caller never fills it, because bind fails without it.
     */
    @NonNull
    public final FrameLayout browserControl;

    @NonNull
    public final FrameLayout webViewViewModelContainer;

    /**
     * Private, so a binding exists only after both frames were found.
     */
    private WebContentViewModelBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout browserControl,
            @NonNull FrameLayout webViewViewModelContainer) {
        this.rootView = rootView;
        this.browserControl = browserControl;
        this.webViewViewModelContainer = webViewViewModelContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebContentViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebContentViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params without attaching, so the LinearLayout root is
        // returned. Attaching with a null parent throws from addView.
        View root = inflater.inflate(R.layout.web_content_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebContentViewModelBinding bind(@NonNull View rootView) {
        // id names the view looked up last, so a failure reports the first one missing.
        int id;
        missingId: {
            // browser_control is looked up first, so a layout missing both frames reports
            // browser_control.
            id = R.id.browser_control;
            FrameLayout browserControl = ViewBindings.findChildViewById(rootView, id);
            if (browserControl == null) {
                break missingId;
            }
            id = R.id.web_view_view_model_container;
            FrameLayout webViewViewModelContainer = ViewBindings.findChildViewById(rootView, id);
            if (webViewViewModelContainer == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout.
            return new WebContentViewModelBinding((LinearLayout) rootView, browserControl,
                    webViewViewModelContainer);
        }
        // Builds the message from the resource name of the id that was not found under the root.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
