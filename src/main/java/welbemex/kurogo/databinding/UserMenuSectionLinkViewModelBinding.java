/*
 * Binds layout user_menu_section_link_view_model: a LinearLayout root with six required
 * descendants, which are two LinearLayout containers, a heading space view, an icon ImageView, and
 * subtitle and title TextViews. Both inflate overloads end in bind, which looks the views up in a
 * fixed order and stops at the first one missing. Only when all six are found is the root cast to
 * LinearLayout and the binding built. The fields are finals set once in the private constructor,
 * so a binding comes only from inflate or bind.
 */
package welbemex.kurogo.databinding;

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
 * View binding of layout user_menu_section_link_view_model: one link row of the user menu, a
 * heading space above a clickable container with an icon and a title over a subtitle.
 */
public final class UserMenuSectionLinkViewModelBinding implements ViewBinding {
    /**
     * The root is kept private and reached through getRoot, while the child views are public
     * fields.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout navMenuTextContainer;

    @NonNull
    public final LinearLayout userMenuSectionLinkContainer;

    @NonNull
    public final View userMenuSectionLinkHeadingSpace;

    @NonNull
    public final ImageView userMenuSectionLinkIcon;

    @NonNull
    public final TextView userMenuSectionLinkSubtitle;

    @NonNull
    public final TextView userMenuSectionLinkTitle;

    private UserMenuSectionLinkViewModelBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout navMenuTextContainer, @NonNull LinearLayout userMenuSectionLinkContainer,
            @NonNull View userMenuSectionLinkHeadingSpace, @NonNull ImageView userMenuSectionLinkIcon,
            @NonNull TextView userMenuSectionLinkSubtitle, @NonNull TextView userMenuSectionLinkTitle) {
        this.rootView = rootView;
        this.navMenuTextContainer = navMenuTextContainer;
        this.userMenuSectionLinkContainer = userMenuSectionLinkContainer;
        this.userMenuSectionLinkHeadingSpace = userMenuSectionLinkHeadingSpace;
        this.userMenuSectionLinkIcon = userMenuSectionLinkIcon;
        this.userMenuSectionLinkSubtitle = userMenuSectionLinkSubtitle;
        this.userMenuSectionLinkTitle = userMenuSectionLinkTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserMenuSectionLinkViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserMenuSectionLinkViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added by hand, so the return is the layout's root even
        // when attached. attachToParent true with a null parent throws in addView.
        View root = inflater.inflate(R.layout.user_menu_section_link_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserMenuSectionLinkViewModelBinding bind(@NonNull View rootView) {
        // id names the view looked up last, so a failure reports the first one missing.
        int id;
        missingId: {
            // Lookup order decides the error. If both the text container and the icon are absent,
            // the exception names navMenuTextContainer because it is checked first.
            id = R.id.navMenuTextContainer;
            LinearLayout navMenuTextContainer = ViewBindings.findChildViewById(rootView, id);
            if (navMenuTextContainer == null) {
                break missingId;
            }
            id = R.id.user_menu_section_link_container;
            LinearLayout userMenuSectionLinkContainer = ViewBindings.findChildViewById(rootView, id);
            if (userMenuSectionLinkContainer == null) {
                break missingId;
            }
            id = R.id.user_menu_section_link_heading_space;
            View userMenuSectionLinkHeadingSpace = ViewBindings.findChildViewById(rootView, id);
            if (userMenuSectionLinkHeadingSpace == null) {
                break missingId;
            }
            id = R.id.user_menu_section_link_icon;
            ImageView userMenuSectionLinkIcon = ViewBindings.findChildViewById(rootView, id);
            if (userMenuSectionLinkIcon == null) {
                break missingId;
            }
            id = R.id.user_menu_section_link_subtitle;
            TextView userMenuSectionLinkSubtitle = ViewBindings.findChildViewById(rootView, id);
            if (userMenuSectionLinkSubtitle == null) {
                break missingId;
            }
            id = R.id.user_menu_section_link_title;
            TextView userMenuSectionLinkTitle = ViewBindings.findChildViewById(rootView, id);
            if (userMenuSectionLinkTitle == null) {
                break missingId;
            }
            // The cast comes last, so a layout whose children are all present but whose root is
            // not a LinearLayout fails with ClassCastException, not with the missing-view message.
            return new UserMenuSectionLinkViewModelBinding((LinearLayout) rootView, navMenuTextContainer,
                    userMenuSectionLinkContainer, userMenuSectionLinkHeadingSpace, userMenuSectionLinkIcon,
                    userMenuSectionLinkSubtitle, userMenuSectionLinkTitle);
        }
        // This is reached only through a break, with id still holding the lookup that came back
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
