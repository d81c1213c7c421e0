package toolbar;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.View;

import androidx.databinding.adapters.ListenerUtil;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import welbemex.kurogo.views.Toolbar;

import app.R;

/**
 * Sets one menu item's icon from an image load. The toolbar tag under the target id holds it, and
 * all items share that one slot.
 */
public final class MenuIconTarget implements Target {
    public final Toolbar toolbar;
    public final MenuItem menuItem;
    public final boolean tint;

    public MenuIconTarget(Toolbar toolbar, MenuItem menuItem, boolean tint) {
        this.toolbar = toolbar;
        this.menuItem = menuItem;
        this.tint = tint;
    }

    // Shows the placeholder while the image loads.
    @Override
    public final void onPrepareLoad(Drawable drawable) {
        menuItem.setIcon(drawable);
    }

    // Releases the tracked target without changing the icon.
    @Override
    public final void onBitmapFailed(Exception e, Drawable errorDrawable) {
        int targetId = R.id.toolbar_user_menu_picasso_target;
        ListenerUtil.trackListener(toolbar, null, targetId);
    }

    // Shows the loaded bitmap as the menu icon and releases the tracked target.
    @Override
    public final void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        View view = this.toolbar;
        Drawable drawable;
        if (bitmap != null) {
            Resources resources = view.getResources();
            drawable = new BitmapDrawable(resources, bitmap);
            if (tint) {
                // With tint the icon is painted opaque black (0xFF000000); without tint any
                // earlier filter is cleared.
                DrawableTintKt.applyTint(drawable, -16777216);
            } else {
                drawable.clearColorFilter();
            }
        } else {
            // A null bitmap removes the icon.
            drawable = null;
        }
        menuItem.setIcon(drawable);
        ListenerUtil.trackListener(view, null, R.id.toolbar_user_menu_picasso_target);
    }
}
