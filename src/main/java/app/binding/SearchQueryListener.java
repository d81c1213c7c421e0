/*
 * Turns query text from the search view into a search URL and passes it to the view model's
 * onSearch callback.
 */
package app.binding;

import android.net.Uri;
import app.api.MenuSearchInput;
import app.url.KgoUrl;
import app.url.KgoUrlCreator;
import app.widget.QueryChangeListener;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class SearchQueryListener implements QueryChangeListener
{
    public final SearchViewModel viewModel;

    public SearchQueryListener(final SearchViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public final void onQueryChanged(final String s) {
        final SearchViewModel viewModel = this.viewModel;
        viewModel.getClass();
        // Null or whitespace-only queries are ignored.
        if (s == null || StringsKt.isBlank((CharSequence)s)) {
            return;
        }
        final MenuSearchInput searchInput = viewModel.searchInput;
        final Uri actionUrl = Uri.parse(searchInput.actionUrl);
        // The query is appended as a parameter named by the search input. For example, action
        // /search with name q and query red cats gives /search?q=red%20cats, with the query
        // encoded.
        final String string = actionUrl.buildUpon().appendQueryParameter(searchInput.name, s).toString();
        Intrinsics.checkNotNullExpressionValue((Object)string, "toString(...)");
        final KgoUrl parse = KgoUrlCreator.create(string);
        // If the URL parser returns null, the query is dropped without calling onSearch.
        if (parse != null) {
            viewModel.onSearch.invoke(parse);
        }
    }
}
