/*
 * Handles only the parent "site" and always returns index 1, whatever the request or the sibling
 * list holds.
 */
package navigation;

import java.util.List;

import app.content.ContentRequest;

import kotlin.jvm.internal.Intrinsics;

public final class SiteRule
implements NavigationRule {
    @Override
    public final boolean canHandle(String navigationParent) {
        Intrinsics.checkNotNullParameter((Object)navigationParent, "navigationParent");
        return Intrinsics.areEqual((Object)navigationParent, (Object)"site");
    }

    @Override
    public final int computeIndex(ContentRequest contentRequest, String navigationParent, List<? extends ContentRequest> list) {
        Intrinsics.checkNotNullParameter((Object)contentRequest, "contentRequest");
        Intrinsics.checkNotNullParameter((Object)navigationParent, "navigationParent");
        // Fixed at 1 even for an empty list, where the result is larger than the list size of 0.
        return 1;
    }
}
