package app.binding;

import android.text.Html;
import android.text.Spanned;

import androidx.lifecycle.ViewModel;

import app.api.MenuFooter;
import app.url.KgoUrl;

/**
 * Precomputes the footer's text, clickability and text color once, when it is built.
 */
public final class MenuFooterViewModel extends ViewModel {
    public final u8.l_2<KgoUrl, j8.m_2> onSelect;
    public final MenuFooter footer;
    public final FooterTheme colors;
    public final Spanned text;
    public final boolean clickable;
    public final int textColor;

    public MenuFooterViewModel(ThemedMenuFooter themed, u8.l_2<? super KgoUrl, j8.m_2> onSelect) {
        this.onSelect = (u8.l_2<KgoUrl, j8.m_2>) onSelect;
        this.footer = themed.menuFooter;
        this.colors = themed.theme;
        String str = footer.siteText;
        // 63 is Html.FROM_HTML_MODE_COMPACT; a null siteText gives null text.
        Spanned fromHtml = str != null ? Html.fromHtml(str, 63) : null;
        this.text = fromHtml;
        // Clickable exactly when siteUrl is set.
        this.clickable = footer.siteUrl != null;
        // Clickable footers use the link color, others the plain text color.
        this.textColor = clickable ? colors.linkColor : colors.textColor;
    }
}
