/*
 * Holds a themed menu footer and works out up front what the footer view shows: the site text
 * parsed from HTML, whether the footer is clickable, and the text colour. A footer is clickable
 * when it has a siteUrl, and then the theme's link colour replaces its text colour. A null
 * siteText leaves text null.
 */
package app.binding;

import android.text.Html;
import android.text.Spanned;

import androidx.lifecycle.ViewModel;

import app.api.MenuFooter;
import app.url.KgoUrl;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MenuFooterViewModel extends ViewModel {
    public final Function1<KgoUrl, Unit> onSelect;
    public final MenuFooter footer;
    public final FooterTheme colors;
    public final Spanned text;
    public final boolean clickable;
    public final int textColor;

    public MenuFooterViewModel(ThemedMenuFooter themed, Function1<? super KgoUrl, Unit> onSelect) {
        this.onSelect = (Function1<KgoUrl, Unit>) onSelect;
        this.footer = themed.menuFooter;
        this.colors = themed.theme;
        String str = footer.siteText;
        Spanned fromHtml = str != null ? Html.fromHtml(str, 63) : null;
        this.text = fromHtml;
        this.clickable = footer.siteUrl != null;
        this.textColor = clickable ? colors.linkColor : colors.textColor;
    }
}
