package app.ui;

import android.view.View;

import app.style.TextStyle;

/**
 * Applies a TextStyle to a view: its minimum height and its padding.
 */
public final class Styling {
    private Styling() {
    }

    public static void applyStyle(View view, TextStyle style) {
        view.setMinimumHeight(style.minHeight);
        view.setPadding(style.padding.left, style.padding.top, style.padding.right, style.padding.bottom);
    }
}
