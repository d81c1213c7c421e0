package app.widget;

/**
 * Receives the text of a search field.
 */
public interface QueryChangeListener {
    void onQueryChanged(String query);
}
