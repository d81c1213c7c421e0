/*
 * Binds the toolbar_view_model2 layout, whose root is a FrameLayout holding a Toolbar and an
 * ImageView, to typed fields. Both inflate overloads inflate without attaching, optionally add the
 * root to parent, then pass it to bind. bind looks up each child by id and fails on the first one
 * missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.R;
import welbemex.kurogo.views.Toolbar;

/**
 * View binding of layout toolbar_view_model2: the toolbar and its logo image inside the toolbar
 * container, which is the root.
 */
public final class ToolbarBinding implements ViewBinding {
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final FrameLayout toolbarContainer;

    @NonNull
    public final ImageView toolbarImage;

    private ToolbarBinding(@NonNull Toolbar toolbar, @NonNull FrameLayout toolbarContainer,
            @NonNull ImageView toolbarImage) {
        this.toolbar = toolbar;
        this.toolbarContainer = toolbarContainer;
        this.toolbarImage = toolbarImage;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return toolbarContainer;
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false and adding the view afterwards makes the returned
        // view the layout's own root rather than parent. When attachToParent is true, parent must
        // be non-null or addView throws.
        View root = inflater.inflate(R.layout.toolbar_view_model2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarBinding bind(@NonNull View rootView) {
        // id names the view looked up last, so a failure reports the first one missing.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.toolbar_image;
            ImageView toolbarImage = ViewBindings.findChildViewById(rootView, id);
            if (toolbarImage == null) {
                break missingId;
            }
            // The cast assumes the layout's root is a FrameLayout; any other root type throws
            // ClassCastException.
            return new ToolbarBinding(toolbar, (FrameLayout) rootView, toolbarImage);
        }
        // getResourceName turns the id of the failed lookup into its "package:type/name" text for
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
