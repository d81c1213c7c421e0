package app.widget;

import androidx.appcompat.widget.SearchView;

/**
 * Hands a SearchView's submitted query to a QueryChangeListener. Typing alone sends nothing: a
 * query opens a page, so it goes on submit only.
 */
public final class QueryTextListenerAdapter implements SearchView.OnQueryTextListener {
    public final QueryChangeListener listener;

    public QueryTextListenerAdapter(QueryChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        listener.onQueryChanged(query);
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }
}
