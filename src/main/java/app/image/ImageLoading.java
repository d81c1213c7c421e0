package app.image;

import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads an image URL into an ImageView with Picasso; a null or blank URL clears the view.
 */
public final class ImageLoading {
    private ImageLoading() {
    }

    public static void loadImage(ImageView view, String url, ImageView.ScaleType scaleType) {
        if (scaleType != null) {
            view.setScaleType(scaleType);
        }
        if (url == null || url.trim().isEmpty()) {
            Picasso.get().cancelRequest(view);
            view.setImageDrawable(null);
            return;
        }
        Picasso.get().load(url).into(view);
    }
}
