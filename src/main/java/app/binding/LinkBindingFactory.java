/*
 * Inflates a navigation menu link row and returns a NavigationMenuLinkViewModel2Binding. The
 * binding holds the root LinearLayout, the icon ImageView, the text container LinearLayout, and
 * the subtitle and title TextViews. The typed invoke inflates without attaching and adds the row
 * to the parent only when the flag is set. It then looks up the children in a fixed order and
 * fails on the first that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.databinding.NavigationMenuLinkViewModel2Binding;
import app.resources.LayoutRes;
import app.R;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class LinkBindingFactory extends FunctionReferenceImpl implements Function3 {
    public static final LinkBindingFactory INSTANCE;
    
    static {
        INSTANCE = new LinkBindingFactory(3, NavigationMenuLinkViewModel2Binding.class, "inflate", "inflate(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Z)Lmodolabs/kurogo/databinding/NavigationMenuLinkViewModel2Binding;", 0);
    }
    
    public LinkBindingFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
    
    // FunctionReferenceImpl implements Function raw, so Function3 is raw here; this bridge
    // forwards to the typed invoke below.
    @Override
    public final Object invoke(final Object p0, final Object p1, final Object p2) {
        return invoke((LayoutInflater) p0, (ViewGroup) p1, (Boolean) p2);
    }

    public final NavigationMenuLinkViewModel2Binding invoke(final LayoutInflater p0, final ViewGroup p1, final Boolean p2) {
        Intrinsics.checkNotNullParameter((Object)p0, "p0");
        // attachToRoot false makes inflate return the row's own root view, which the binding needs
        // as its LinearLayout.
        final View inflate = p0.inflate(LayoutRes.navigation_menu_link_view_model2, p1, false);
        // The parent must be non-null when the flag is true, because addView is called on it.
        if (p2) {
            p1.addView(inflate);
        }
        // holds the id of the view looked up last, for the error message
        int menu_link_icon = R.id.menu_link_icon;
        // menu_link_icon is reassigned before every lookup, so it always holds the id just
        // searched for; if the subtitle lookup returns null, the error names navmenuItemSubtitle
        // and the title is never looked up.
        final ImageView imageView = ViewBindings.findChildViewById(inflate, menu_link_icon);
        if (imageView != null) {
            menu_link_icon = R.id.navMenuTextContainer;
            final LinearLayout linearLayout = ViewBindings.findChildViewById(inflate, menu_link_icon);
            if (linearLayout != null) {
                menu_link_icon = R.id.navmenuItemSubtitle;
                final TextView textView = ViewBindings.findChildViewById(inflate, menu_link_icon);
                if (textView != null) {
                    menu_link_icon = R.id.navmenuItemTitle;
                    final TextView textView2 = ViewBindings.findChildViewById(inflate, menu_link_icon);
                    if (textView2 != null) {
                        // The root is cast to LinearLayout, so the layout's top-level element must
                        // be one or this throws ClassCastException.
                        return new NavigationMenuLinkViewModel2Binding((LinearLayout)inflate, imageView, linearLayout, textView, textView2);
                    }
                }
            }
        }
        // The message uses the resource name of the id left in menu_link_icon, which may belong to
        // any of the four children despite the variable's name.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(menu_link_icon)));
    }
}
