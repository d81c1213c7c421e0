/*
 * Inflates the web view layout and returns a WebViewViewModelBinding built from the root
 * SwipeRefreshLayout and its WebView child. The untyped invoke casts its three arguments and
 * forwards to the typed invoke. That method inflates without attaching, adds the view to the
 * parent when the flag is set, and throws if the WebView child is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBindings;
import app.databinding.WebViewViewModelBinding;
import app.resources.LayoutRes;
import app.R;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class WebViewBindingFactory extends FunctionReferenceImpl implements Function3 {
    /**
     * One shared instance; the constructor arguments describe the referenced inflate method for
     * the Kotlin function-reference base class.
     */
    public static final WebViewBindingFactory INSTANCE;
    
    static {
        INSTANCE = new WebViewBindingFactory(3, WebViewViewModelBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/WebViewViewModelBinding;", 0);
    }
    
    public WebViewBindingFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
    
    // FunctionReferenceImpl implements Function raw, so Function3 is raw here; this bridge
    // forwards to the typed invoke below.
    @Override
    public final Object invoke(final Object p0, final Object p1, final Object p2) {
        return invoke((LayoutInflater) p0, (ViewGroup) p1, (Boolean) p2);
    }

    public final WebViewViewModelBinding invoke(final LayoutInflater p0, final ViewGroup p1, final Boolean p2) {
        Intrinsics.checkNotNullParameter((Object)p0, "p0");
        // attachToRoot false returns the layout's own root, which must be a SwipeRefreshLayout for
        // the cast below.
        final View inflate = p0.inflate(LayoutRes.web_view_view_model, p1, false);
        // A true flag needs a non-null parent, since addView is called on it.
        if (p2) {
            p1.addView(inflate);
        }
        final int web_view = R.id.web_view;
        final WebView webView = ViewBindings.findChildViewById(inflate, web_view);
        if (webView != null) {
            // The cast throws ClassCastException if the layout's root is not a SwipeRefreshLayout.
            return new WebViewViewModelBinding((SwipeRefreshLayout)inflate, webView);
        }
        // Only the WebView lookup can fail, so the message always names web_view.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(web_view)));
    }
}
