package app.binding;

import androidx.lifecycle.ViewModel;
import app.utils.NavigationTheme;
import androidx.core.text.HtmlCompat;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a section header's theme and its title. The title arrives as HTML and is kept as its
 * plain text; a null title stays null.
 */
public final class SectionHeaderViewModel extends ViewModel {
    public final NavigationTheme theme;
    public final String title;

    public SectionHeaderViewModel(final String title, final NavigationTheme theme) {
        super();
        Intrinsics.checkNotNullParameter(theme, "theme");
        this.theme = theme;
        this.title = title != null ? HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY).toString() : null;
    }
}
