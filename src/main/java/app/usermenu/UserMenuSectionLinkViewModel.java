/*
 * Copies one MenuLink into the fields the link binder shows (name, description, icon URL and icon
 * description), together with the section style, the heading-space flag and the click callback.
 * The icon URL is kept only when KgoUrlCreator can parse it and the parsed URL has a string form.
 * Otherwise it is null, which the binder treats as no icon.
 */
package app.usermenu;

import androidx.lifecycle.ViewModel;

import app.api.MenuLink;
import app.content.modal.ShowCallback;
import app.style.UserMenuStyle;
import app.url.KgoUrl;
import app.url.KgoUrlCreator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class UserMenuSectionLinkViewModel extends ViewModel {
    public final UserMenuStyle style;
    public final boolean isVisible;
    public final Function0<Unit> onClick;
    public final String name;
    public final String description;
    public final String iconUrl;
    public final String contentDescription;

    public UserMenuSectionLinkViewModel(MenuLink menuLink, UserMenuStyle style, boolean isVisible, ShowCallback onClick) {
        this.style = style;
        this.isVisible = isVisible;
        // The ShowCallback is stored as a Function0, and the click continuation runs it.
        this.onClick = onClick;
        name = menuLink.title;
        description = menuLink.subtitle;
        String linkIconUrl = menuLink.iconUrl;
        String url;
        if (linkIconUrl != null) {
            KgoUrl parsedUrl = KgoUrlCreator.create(linkIconUrl);
            if (parsedUrl != null) {
                url = parsedUrl.getUrl();
            } else {
                url = null;
            }
        } else {
            url = null;
        }
        iconUrl = url;
        contentDescription = menuLink.iconImageDescription;
    }
}
