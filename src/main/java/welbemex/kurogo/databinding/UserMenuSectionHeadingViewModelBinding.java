/*
 * Binds layout user_menu_section_heading_view_model: a FrameLayout root holding a spacer view and
 * a heading TextView. The inflate overloads lead to bind, which looks up both children by id. It
 * builds the binding only when both are found, and otherwise throws naming the first id that is
 * missing. Unlike the other two bindings here, the constructor is public, so a binding can also be
 * built from views created elsewhere.
 */
package welbemex.kurogo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;

/**
 * View binding of layout user_menu_section_heading_view_model: a user menu section's heading text
 * over a spacer.
 */
public final class UserMenuSectionHeadingViewModelBinding implements ViewBinding {
    @NonNull
    public final View userMenuSectionHeadingSpacer;

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView userMenuSectionHeadingText;

    public UserMenuSectionHeadingViewModelBinding(@NonNull View userMenuSectionHeadingSpacer,
            @NonNull FrameLayout rootView, @NonNull TextView userMenuSectionHeadingText) {
        this.userMenuSectionHeadingSpacer = userMenuSectionHeadingSpacer;
        this.rootView = rootView;
        this.userMenuSectionHeadingText = userMenuSectionHeadingText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UserMenuSectionHeadingViewModelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UserMenuSectionHeadingViewModelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is inflated detached and added afterwards, so the returned root is the layout's
        // root rather than parent. A null parent with attachToParent true throws in addView.
        View root = inflater.inflate(R.layout.user_menu_section_heading_view_model, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UserMenuSectionHeadingViewModelBinding bind(@NonNull View rootView) {
        // id names the view looked up last, so a failure reports the first one missing.
        int id;
        missingId: {
            id = R.id.user_menu_section_heading_spacer;
            // findChildViewById searches the root's descendants, not only its direct children. The
            // root itself is cast to FrameLayout only after both lookups succeed.
            View userMenuSectionHeadingSpacer = ViewBindings.findChildViewById(rootView, id);
            if (userMenuSectionHeadingSpacer == null) {
                break missingId;
            }
            id = R.id.user_menu_section_heading_text;
            TextView userMenuSectionHeadingText = ViewBindings.findChildViewById(rootView, id);
            if (userMenuSectionHeadingText == null) {
                break missingId;
            }
            return new UserMenuSectionHeadingViewModelBinding(userMenuSectionHeadingSpacer,
                    (FrameLayout) rootView, userMenuSectionHeadingText);
        }
        // getResourceName turns the int id into its full resource name, so the message names the
        // view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
