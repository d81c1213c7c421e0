package app.style;

import android.view.View;

import app.utils.SpacingStyle;

/**
 * Applies a SpacingStyle to a view as its padding.
 */
public final class ViewStyler {
    private ViewStyler() {
    }

    public static void apply(View view, SpacingStyle spacing) {
        view.setPadding(spacing.left, spacing.top, spacing.right, spacing.bottom);
    }
}
