package app.api;

import android.location.Location;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import app.actions.Action;
import app.content.modal.ContentDialogFragment;
import app.links.ParsedUrl;
import app.links.UrlParser;
import app.location.LocationResult2;
import app.login2.LoginController;
import app.screen.ScreenContent;
import app.site.Site;
import app.site.SiteGroup;
import app.util.LinkUtils;

/**
 * One class serves several lambdas, chosen by kind. captured must have the type its case casts to,
 * or invoke throws ClassCastException.
 */
public final class MultiActionLambda implements u8.l_2 {
    public final Object captured;
    public final int kind;

    public MultiActionLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj) {
        // Kinds 0 and 1 fill the node passed in and return unit.
        int kind = this.kind;
        String str = null;
        Object captured = this.captured;
        switch (kind) {
            case 0:
                MenuFooter menuFooter = (MenuFooter) captured;
                ObjectNode objectNode = (ObjectNode) obj;
                v8.l_2.e(objectNode, "$this$createObjectNode");
                objectNode.put("html", menuFooter.html);
                objectNode.put("siteText", menuFooter.siteText);
                // siteUrl is written under the key "siteTextURL".
                objectNode.put("siteTextURL", menuFooter.siteUrl);
                objectNode.put("height", menuFooter.height);
                return j8.m_2.a;
            case 1:
                Site site = (Site) captured;
                ObjectNode objectNode2 = (ObjectNode) obj;
                v8.l_2.e(objectNode2, "$this$createObjectNode");
                String title = site.title;
                objectNode2.put("title", title);
                SiteGroup group = site.group;
                // A site without a group writes sitegroup as null.
                if (group != null) {
                    str = group.name;
                }
                objectNode2.put("sitegroup", str);
                objectNode2.put("rootURL", site.rootUrl);
                objectNode2.put("homeURL", site.homeUrl);
                return j8.m_2.a;
            case 2:
                ContentDialogFragment contentDialogFragment = (ContentDialogFragment) captured;
                ScreenContent screenContent = (ScreenContent) obj;
                // Compares against the dialog's current screen content each time it is called.
                return Boolean.valueOf(v8.l_2.a(screenContent, contentDialogFragment.getScreenContent()));
            case 3:
                LoginController loginController = (LoginController) captured;
                String url = (String) obj;
                ParsedUrl parsedUrl = UrlParser.parse(url);
                // A URL that UrlParser cannot parse is ignored. The logout action is handled only
                // if the router accepts it.
                if (parsedUrl != null) {
                    Action base = Action.Factory.create(LinkUtils.toTarget(parsedUrl), null);
                    Action logoutAction = Action.copy(base, "logout", url, null, null, 117);
                    if (loginController.router.canHandle(logoutAction)) {
                        loginController.router.handle(logoutAction);
                    }
                }
                return j8.m_2.a;
            case 4:
                u8.l_2 function = (u8.l_2) captured;
                Map.Entry entry = (Map.Entry) obj;
                // The entry is passed on unchanged to the captured function.
                v8.l_2.b(entry);
                return function.invoke(entry);
            default:
                h9.u_2 continuation = (h9.r_2) captured;
                Location location = (Location) obj;
                // A null location leaves the continuation untouched, so it is resumed only when a
                // location is found.
                if (location != null) {
                    continuation.l(new LocationResult2.Found(location));
                }
                return j8.m_2.a;
        }
    }
}
