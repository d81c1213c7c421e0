/*
 * Binds one menu link row to its icon, its text container and its title and subtitle views, so a
 * list adapter can fill a row without searching it again. bind looks up the four children in the
 * order icon, container, subtitle, title. The first one missing stops the search and is reported
 * by resource name in a NullPointerException. The root field is private and reached only through
 * getRoot.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * View binding of layout navigation_menu_link_view_model2: one link row of the navigation menu,
 * with an icon and a title over a subtitle.
 */
public final class NavigationMenuLinkViewModel2Binding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView menuLinkIcon;

    /**
     * Bound by the id navMenuTextContainer. It must be present even if no caller uses it, because
     * bind fails without it.
     */
    @NonNull
    public final LinearLayout navMenuTextContainer;

    @NonNull
    public final TextView menuLinkSubtitle;

    @NonNull
    public final TextView menuLinkTitle;

    /**
     * Public and does no checking. Only bind guarantees the four children exist and belong to this
     * root.
     */
    public NavigationMenuLinkViewModel2Binding(@NonNull LinearLayout rootView, @NonNull ImageView menuLinkIcon,
            @NonNull LinearLayout navMenuTextContainer, @NonNull TextView menuLinkSubtitle,
            @NonNull TextView menuLinkTitle) {
        this.rootView = rootView;
        this.menuLinkIcon = menuLinkIcon;
        this.navMenuTextContainer = navMenuTextContainer;
        this.menuLinkSubtitle = menuLinkSubtitle;
        this.menuLinkTitle = menuLinkTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NavigationMenuLinkViewModel2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NavigationMenuLinkViewModel2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only provides layout params. The row's root is returned, and attaching
        // happens separately when requested, which needs a non-null parent.
        View root = inflater.inflate(R.layout.navigation_menu_link_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NavigationMenuLinkViewModel2Binding bind(@NonNull View rootView) {
        // id names the view looked up last, so a failure reports the first one missing.
        int id;
        missingId: {
            id = R.id.menu_link_icon;
            ImageView menuLinkIcon = ViewBindings.findChildViewById(rootView, id);
            if (menuLinkIcon == null) {
                break missingId;
            }
            // The icon must already have been found. If this container is missing, the message
            // names navMenuTextContainer and the two text views are not looked up.
            id = R.id.navMenuTextContainer;
            LinearLayout navMenuTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (navMenuTextContainer == null) {
                break missingId;
            }
            // Lookup is by id, not by field name, so the field names menuLinkSubtitle and
            // menuLinkTitle can change without affecting binding as long as these ids stay.
            id = R.id.navmenuItemSubtitle;
            TextView menuLinkSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (menuLinkSubtitle == null) {
                break missingId;
            }
            // Title comes last, so a row missing both text views reports navmenuItemSubtitle.
            id = R.id.navmenuItemTitle;
            TextView menuLinkTitle = ViewBindings.findChildViewById(rootView, id);
            if (menuLinkTitle == null) {
                break missingId;
            }
            // Throws ClassCastException if the root is not a LinearLayout.
            return new NavigationMenuLinkViewModel2Binding((LinearLayout) rootView, menuLinkIcon,
                    navMenuTextContainer, menuLinkSubtitle, menuLinkTitle);
        }
        // Builds the message from the full resource name of the id that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
