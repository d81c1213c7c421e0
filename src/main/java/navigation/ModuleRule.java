/*
 * Handles only the parent "module" by finding the link URL configured for the request's module and
 * passing it as the parent to a fallback rule. The module id from the request URL goes through the
 * alias function, the alias keys the modules map of the cached site config response, and the
 * entry's link supplies the URL. A null at any step ends the lookup with the end-of-list index.
 */
package navigation;

import android.net.Uri;

import java.util.List;

import app.api.SiteConfigApiResponse;

import cache.SiteConfigCache;

import kotlin.collections.CollectionsKt;

import app.content.ContentRequest;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import mapping.AliasResolver;

import providers.ValueProvider;

import routing.Link;

import siteconfig.ModuleEntry;

public final class ModuleRule
implements NavigationRule {
    public final NavigationRule fallbackRule;
    /**
     * Maps a module id to a key of the site config modules map; a null result ends the lookup.
     */
    public final Function1<String, String> aliases;
    /**
     * Read on every computeIndex call; a null value, such as a cache that holds no response, ends
     * the lookup.
     */
    public final ValueProvider<SiteConfigApiResponse> moduleCache;

    public ModuleRule(ContentPositionRule fallbackRule, AliasResolver aliases, SiteConfigCache moduleCache) {
        this.fallbackRule = fallbackRule;
        this.aliases = aliases;
        this.moduleCache = moduleCache;
    }

    @Override
    public final boolean canHandle(String navigationParent) {
        Intrinsics.checkNotNullParameter((Object)navigationParent, "navigationParent");
        return Intrinsics.areEqual((Object)navigationParent, (Object)"module");
    }

    @Override
    public final int computeIndex(ContentRequest contentRequest, String navigationParent, List<? extends ContentRequest> list) {
        Intrinsics.checkNotNullParameter((Object)contentRequest, "contentRequest");
        Intrinsics.checkNotNullParameter((Object)navigationParent, "navigationParent");
        // Equals the list size, for example 4 for four siblings and 0 for an empty list, and is
        // returned whenever a step below yields null.
        int fallbackIndex = CollectionsKt.getLastIndex(list) + 1;
        String moduleId = contentRequest.url().moduleId();
        if (moduleId == null) {
            return fallbackIndex;
        }
        String alias = this.aliases.invoke(moduleId);
        if (alias == null) {
            return fallbackIndex;
        }
        SiteConfigApiResponse response = this.moduleCache.getValue();
        if (response == null) {
            return fallbackIndex;
        }
        ModuleEntry entry = response.modules.get(alias);
        if (entry == null) {
            return fallbackIndex;
        }
        Link link = entry.link;
        if (link == null) {
            return fallbackIndex;
        }
        String url = link.getUrl();
        if (url == null) {
            return fallbackIndex;
        }
        // In NavigationResolver this is the same ContentPositionRule instance that ends the chain,
        // so the module URL is matched against the sibling routes.
        NavigationRule navigationRule = this.fallbackRule;
        // The module's URL without its query becomes the parent for the fallback rule.
        String parent = Uri.parse(url).buildUpon().clearQuery().toString();
        Intrinsics.checkNotNullExpressionValue(parent, "toString(...)");
        return navigationRule.computeIndex(contentRequest, parent, list);
    }
}
