package toolbar;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

public final class DrawableTintKt {
    /**
     * Tints the whole drawable with a source-atop filter. API 29 and up takes the blend-mode path;
     * a null filter clears the existing tint.
     */
    public static final void applyTint(Drawable drawable, int color) {
        int sdkInt = Build.VERSION.SDK_INT;
        ColorFilter filter = null;
        if (sdkInt >= 29) {
            BlendMode blendMode = BlendMode.SRC_ATOP;
            if (blendMode != null) {
                filter = new BlendModeColorFilter(color, blendMode);
            }
        } else {
            PorterDuff.Mode mode = PorterDuff.Mode.SRC_ATOP;
            if (mode != null) {
                filter = new PorterDuffColorFilter(color, mode);
            }
        }
        drawable.setColorFilter(filter);
    }
}
