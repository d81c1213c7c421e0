/*
 * Holds one menu search input with its theme and search callback, and derives the hint text from
 * the input's placeholder.
 */
package app.binding;

import androidx.lifecycle.ViewModel;
import app.url.KgoUrl;
import app.api.MenuSearchInput;
import app.utils.NavigationTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SearchViewModel extends ViewModel {
    /**
     * Called by SearchQueryListener with the built search URL. Unlike searchInput and theme, it is
     * not null-checked.
     */
    public final Function1<KgoUrl, Unit> onSearch;
    public final MenuSearchInput searchInput;
    public final String query;
    public final NavigationTheme theme;

    public SearchViewModel(final MenuSearchInput searchInput, final NavigationTheme theme, final Function1<KgoUrl, Unit> onSearch) {
        super();
        final String text;
        Intrinsics.checkNotNullParameter(searchInput, "searchInput");
        Intrinsics.checkNotNullParameter(theme, "theme");
        this.searchInput = searchInput;
        this.theme = theme;
        this.onSearch = (Function1)onSearch;
        final String placeholder = searchInput.placeholder;
        // A missing placeholder becomes an empty hint rather than null, so the view can set it
        // without a check.
        if (placeholder == null) {
            text = "";
        }
        else {
            text = placeholder;
        }
        this.query = text;
    }
}
