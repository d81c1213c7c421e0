/*
 * Inflates the internal browser control layout into an InternalBrowserControlBinding that holds
 * the root LinearLayout and four ImageButtons: back, forward, open external and refresh. The typed
 * invoke inflates without attaching and adds the view to the parent only when the flag is set. It
 * then looks up each button in turn; the first one missing stops the chain and raises an error
 * naming its resource id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import app.databinding.InternalBrowserControlBinding;
import app.resources.LayoutRes;
import app.R;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class InternalBrowserControlBindingFactory extends FunctionReferenceImpl implements Function3 {
    public static final InternalBrowserControlBindingFactory INSTANCE;
    
    static {
        // Single shared instance whose constructor arguments describe the referenced inflate
        // method: three parameters, its name and JVM signature.
        INSTANCE = new InternalBrowserControlBindingFactory(3, InternalBrowserControlBinding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/InternalBrowserControlViewModelBinding;", 0);
    }
    
    public InternalBrowserControlBindingFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
    
    // FunctionReferenceImpl implements Function raw, so Function3 is raw here; this bridge
    // forwards to the typed invoke below.
    @Override
    public final Object invoke(final Object p0, final Object p1, final Object p2) {
        return invoke((LayoutInflater) p0, (ViewGroup) p1, (Boolean) p2);
    }

    public final InternalBrowserControlBinding invoke(final LayoutInflater p0, final ViewGroup p1, final Boolean p2) {
        Intrinsics.checkNotNullParameter((Object)p0, "p0");
        // With attachToRoot false, inflate returns the layout's own root, which is later cast to
        // LinearLayout; the parent only supplies layout params here.
        final View inflate = p0.inflate(LayoutRes.internal_browser_control_view_model, p1, false);
        // When the flag is true the parent must be non-null, since addView is called on it
        // directly.
        if (p2) {
            p1.addView(inflate);
        }
        // holds the id of the view looked up last, for the error message
        int internal_browser_control_back_button = R.id.internal_browser_control_back_button;
        // Each lookup first stores its id in the same variable, so when one returns null the
        // variable names the missing view; if back and forward are found but open external is not,
        // the message names internal_browser_control_open_external_button.
        final ImageButton imageButton = ViewBindings.findChildViewById(inflate, internal_browser_control_back_button);
        if (imageButton != null) {
            internal_browser_control_back_button = R.id.internal_browser_control_forward_button;
            final ImageButton imageButton2 = ViewBindings.findChildViewById(inflate, internal_browser_control_back_button);
            if (imageButton2 != null) {
                internal_browser_control_back_button = R.id.internal_browser_control_open_external_button;
                final ImageButton imageButton3 = ViewBindings.findChildViewById(inflate, internal_browser_control_back_button);
                if (imageButton3 != null) {
                    internal_browser_control_back_button = R.id.internal_browser_control_refresh_button;
                    final ImageButton imageButton4 = ViewBindings.findChildViewById(inflate, internal_browser_control_back_button);
                    if (imageButton4 != null) {
                        // Reached only when all four lookups succeed; the root must be a
                        // LinearLayout or the cast throws ClassCastException.
                        return new InternalBrowserControlBinding((LinearLayout)inflate, imageButton, imageButton2, imageButton3, imageButton4);
                    }
                }
            }
        }
        // getResourceName turns the last id tried into its full resource name; the view may
        // already be in the parent when this is thrown.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(internal_browser_control_back_button)));
    }
}
