/*
 * Builds a fixed chain of navigation rules and presents it as one NavigationRule, forwarding both
 * methods to that chain. The isRoot flag, the alias resolver and the site config cache are handed,
 * at construction, to the rules that need them.
 */
package navigation;

import java.util.List;

import app.api.SiteConfigApiResponse;

import cache.SiteConfigCache;

import kotlin.collections.CollectionsKt;

import app.content.ContentRequest;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import mapping.AliasResolver;

import providers.ValueProvider;

public final class NavigationResolver
implements NavigationRule {
    public final CompositeRule ruleChain;
    /**
     * Neither field is assigned in this class; the chain's ModuleRule keeps its own references to
     * the alias resolver and the cache.
     */
    public Function1<String, String> aliases;
    public ValueProvider<SiteConfigApiResponse> moduleCache;

    public NavigationResolver(boolean isRoot, AliasResolver aliasResolver, SiteConfigCache siteConfigCache) {
        ContentPositionRule contentPositionRule = new ContentPositionRule();
        // Order is priority: "current", "module", "site" and "none" are exact matches tried before
        // contentPositionRule, which accepts anything and so acts as the default. One
        // ContentPositionRule instance serves both as ModuleRule's fallback and as the last entry.
        // Because the last rule accepts every parent, canHandle always returns true and
        // computeIndex never throws here.
        NavigationRule[] navigationRuleArray = new NavigationRule[]{new CurrentPageRule(isRoot), new ModuleRule(contentPositionRule, aliasResolver, siteConfigCache), new SiteRule(), new NoneRule(), contentPositionRule};
        this.ruleChain = new CompositeRule(CollectionsKt.listOf(navigationRuleArray));
    }

    @Override
    public final boolean canHandle(String navigationParent) {
        Intrinsics.checkNotNullParameter((Object)navigationParent, "navigationParent");
        return this.ruleChain.canHandle(navigationParent);
    }

    @Override
    public final int computeIndex(ContentRequest contentRequest, String navigationParent, List<? extends ContentRequest> list) {
        Intrinsics.checkNotNullParameter((Object)contentRequest, "contentRequest");
        Intrinsics.checkNotNullParameter((Object)navigationParent, "navigationParent");
        return this.ruleChain.computeIndex(contentRequest, navigationParent, list);
    }
}
