/*
 * Wraps the web_view_view_model layout, exposing its pull-to-refresh root and web view as fields.
 * Both inflate overloads inflate the layout detached and then pass it to bind. bind finds the web
 * view by id and fails with a NullPointerException naming that id when it is absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * View binding of layout web_view_view_model: a web view inside a pull-to-refresh layout, which
 * is the root.
 */
public final class WebViewViewModelBinding implements ViewBinding {
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final WebView webView;

    public WebViewViewModelBinding(@NonNull SwipeRefreshLayout refreshLayout, @NonNull WebView webView) {
        this.refreshLayout = refreshLayout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public SwipeRefreshLayout getRoot() {
        return refreshLayout;
    }

    @NonNull
    public static WebViewViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the layout's own root rather than the parent, which
        // bind needs; attaching is done by hand below.
        View root = inflater.inflate(R.layout.web_view_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebViewViewModelBinding bind(@NonNull View rootView) {
        int id = R.id.web_view;
        WebView webView = ViewBindings.findChildViewById(rootView, id);
        if (webView == null) {
            // The resource's full name goes into the message, so the failure shows which id was
            // missing.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root view must be a SwipeRefreshLayout, or this cast throws a ClassCastException.
        return new WebViewViewModelBinding((SwipeRefreshLayout) rootView, webView);
    }
}
