package app.usermenu;

import java.util.Set;

import app.api.MenuLink;
import app.content.ContentSettings;
import app.content.ContentStackManipulation;
import app.request.RequestOptions;
import app.url.KgoUrl;
import app.url.KgoUrlCreator;
import kotlin.collections.SetsKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click handlers of the user menu and the fixed sets of link keys it holds.
 */
public final class UserMenuCallbacks {
    /** Shows a request in the modal content dialog. */
    public final Function1<ContentSettings, Unit> onLinkClick;
    /** Shows a request in the overlay content dialog. */
    public final Function1<ContentSettings, Unit> onSiteLinkClick;
    /** Adds a request to the current tab's pipeline. */
    public final Function1<ContentSettings, Unit> onSettingsLinkClick;
    public final Set<String> siteSelectorKeys;
    public final Set<String> loginKeys;

    public UserMenuCallbacks(Function1 onLinkClick,
                             Function1 onSiteLinkClick,
                             Function1 onSettingsLinkClick) {
        this.onLinkClick = (Function1<ContentSettings, Unit>) (Function1) onLinkClick;
        this.onSiteLinkClick = (Function1<ContentSettings, Unit>) (Function1) onSiteLinkClick;
        this.onSettingsLinkClick = (Function1<ContentSettings, Unit>) (Function1) onSettingsLinkClick;
        // Both key sets are fixed strings built once per instance. They do not depend on the
        // constructor arguments.
        siteSelectorKeys = SetsKt.setOf(new String[]{"__kurogo_selector_sitegroup", "__kurogo_selector_site",
                "__kurogo_settings"});
        loginKeys = SetsKt.setOf(new String[]{"_kurogo_login_login", "_kurogo_login_logout"});
    }

    /**
     * Opens a user-menu link: the site and settings selectors in the overlay, login and logout in
     * the current tab's pipeline, any other link in the modal dialog.
     */
    public final void onClickMenuLink(MenuLink menuLink) {
        String id = menuLink.id;
        Function1 onRequest;
        if (id != null && siteSelectorKeys.contains(id)) {
            onRequest = onSiteLinkClick;
        } else if (id != null && loginKeys.contains(id)) {
            onRequest = onSettingsLinkClick;
        } else {
            onRequest = onLinkClick;
        }
        openMenuLink(menuLink, onRequest);
    }

    /** Builds a menu request for the link's URL and passes it to [onRequest], if the URL can be parsed. */
    public static void openMenuLink(MenuLink menuLink, Function1 onRequest) {
        String linkUrl = menuLink.linkUrl;
        ContentSettings request = null;
        KgoUrl parsedUrl;
        // A link without a URL, or with one that does not parse, is dropped silently and onRequest
        // is not called.
        if (linkUrl != null) {
            parsedUrl = KgoUrlCreator.create(linkUrl);
        } else {
            parsedUrl = null;
        }
        if (parsedUrl != null) {
            String url = parsedUrl.getUrl();
            if (url != null) {
                RequestOptions options = new RequestOptions(url);
                // The request is tagged with the MENU source.
                request = new ContentSettings(parsedUrl, options, ContentStackManipulation.Push.INSTANCE, null, null, ContentSettings.ContentSource.MENU);
            }
        }
        if (request != null) {
            onRequest.invoke(request);
        }
    }
}
