package app.ui;

import app.R;

/** View ids that the graph hands to its services (the anchor of messages above the bottom navigation). */
public final class ViewIds {
    public static final int bottom_navigation = R.id.bottom_navigation;

    private ViewIds() {
    }
}
