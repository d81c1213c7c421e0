/*
 * A single Function1 class whose kind picks one of six unrelated callbacks, each casting the
 * captured object and the argument to its own types. The callbacks write footer or site fields
 * into a JSON ObjectNode, match a dialog's screen content, route a logout URL, forward a map
 * entry, or push locations into a channel. If kind and the captured type do not match, invoke
 * fails with ClassCastException.
 */
package app.api;

import android.location.Location;

import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Map;

import app.actions.Action;
import app.content.modal.ContentDialogFragment;
import app.url.KgoUrl;
import app.url.KgoUrlCreator;
import app.location.LocationResult;
import app.login2.LoginController;
import app.screen.ScreenContent;
import app.site.Site;
import app.site.SiteGroup;
import app.util.LinkUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.channels.ProducerScope;
import kotlinx.coroutines.channels.SendChannel;

public final class MultiActionLambda implements Function1 {
    public final Object captured;
    public final int kind;

    public MultiActionLambda(Object captured, int kind) {
        this.kind = kind;
        this.captured = captured;
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        String str = null;
        Object captured = this.captured;
        switch (kind) {
            case 0:
                // Copies the footer into JSON. siteUrl is written under the key siteTextURL, and
                // null fields are passed straight to put.
                MenuFooter menuFooter = (MenuFooter) captured;
                ObjectNode objectNode = (ObjectNode) obj;
                Intrinsics.checkNotNullParameter(objectNode, "$this$createObjectNode");
                objectNode.put("html", menuFooter.html);
                objectNode.put("siteText", menuFooter.siteText);
                objectNode.put("siteTextURL", menuFooter.siteUrl);
                objectNode.put("height", menuFooter.height);
                return Unit.INSTANCE;
            case 1:
                Site site = (Site) captured;
                ObjectNode objectNode2 = (ObjectNode) obj;
                Intrinsics.checkNotNullParameter(objectNode2, "$this$createObjectNode");
                // Site fields go to title, sitegroup, rootURL and homeURL. A site without a group
                // writes a null sitegroup.
                String title = site.title;
                objectNode2.put("title", title);
                SiteGroup group = site.group;
                if (group != null) {
                    str = group.name;
                }
                objectNode2.put("sitegroup", str);
                objectNode2.put("rootURL", site.rootUrl);
                objectNode2.put("homeURL", site.homeUrl);
                return Unit.INSTANCE;
            case 2:
                ContentDialogFragment contentDialogFragment = (ContentDialogFragment) captured;
                ScreenContent screenContent = (ScreenContent) obj;
                // Returns a boxed Boolean telling whether the given screen content equals the
                // dialog's own, null-safe on both sides.
                return Boolean.valueOf(Intrinsics.areEqual(screenContent, contentDialogFragment.getScreenContent()));
            case 3:
                LoginController loginController = (LoginController) captured;
                String url = (String) obj;
                KgoUrl parsedUrl = KgoUrlCreator.create(url);
                // A URL that KgoUrlCreator cannot parse is ignored. The logout action is handled only
                // if the router accepts it.
                if (parsedUrl != null) {
                    Action base = Action.Factory.create(LinkUtils.toTarget(parsedUrl), null);
                    // The copy names the action logout and keeps the raw URL string next to the
                    // target parsed from it.
                    Action logoutAction = Action.copy(base, "logout", url, null, null, 117);
                    if (loginController.router.canHandle(logoutAction)) {
                        loginController.router.handle(logoutAction);
                    }
                }
                return Unit.INSTANCE;
            case 4:
                Function1 function = (Function1) captured;
                Map.Entry entry = (Map.Entry) obj;
                // A null entry throws here rather than reaching the wrapped function. The
                // function's result is returned as is.
                Intrinsics.checkNotNull(entry);
                return function.invoke(entry);
            default:
                // Every kind other than 0 to 4 lands here, and the captured object must then be a
                // ProducerScope.
                SendChannel continuation = (ProducerScope) captured;
                Location location = (Location) obj;
                if (location != null) {
                    // The result of offer is ignored, so a location the channel cannot take is
                    // dropped. A null location sends nothing.
                    continuation.offer(new LocationResult.Success(location));
                }
                return Unit.INSTANCE;
        }
    }
}
