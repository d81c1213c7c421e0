/*
 * Handles only the parent "current" and returns an index at or just past the end of the sibling
 * list, with isRoot deciding the single-sibling case.
 */
package navigation;

import java.util.List;

import kotlin.collections.CollectionsKt;

import app.content.ContentRequest;

import kotlin.jvm.internal.Intrinsics;

public final class CurrentPageRule
implements NavigationRule {
    public final boolean isRoot;

    public CurrentPageRule(boolean isRoot) {
        this.isRoot = isRoot;
    }

    @Override
    public final boolean canHandle(String navigationParent) {
        Intrinsics.checkNotNullParameter((Object)navigationParent, "navigationParent");
        return Intrinsics.areEqual((Object)navigationParent, (Object)"current");
    }

    @Override
    public final int computeIndex(ContentRequest contentRequest, String navigationParent, List<? extends ContentRequest> list) {
        Intrinsics.checkNotNullParameter((Object)contentRequest, "contentRequest");
        Intrinsics.checkNotNullParameter((Object)navigationParent, "navigationParent");
        if (list.isEmpty()) {
            return 0;
        }
        // Only a non-root with exactly one sibling gets 1; otherwise the last index is used, so
        // three siblings give 2 and one sibling under a root gives 0.
        if (!this.isRoot && list.size() <= 1) {
            return CollectionsKt.getLastIndex(list) + 1;
        }
        return CollectionsKt.getLastIndex(list);
    }
}
