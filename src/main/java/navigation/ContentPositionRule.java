/*
 * Places content right after the last sibling whose parsed route equals the parsed parent, or
 * after the whole list when no sibling matches. Both sides go through RouteParser.parse, so a
 * match depends on how Route defines equality.
 */
package navigation;

import java.util.List;
import java.util.ListIterator;

import kotlin.collections.CollectionsKt;

import app.content.ContentRequest;

import kotlin.jvm.internal.Intrinsics;

import routing.Route;
import routing.RouteParser;

public final class ContentPositionRule
implements NavigationRule {
    @Override
    public final boolean canHandle(String navigationParent) {
        Intrinsics.checkNotNullParameter((Object)navigationParent, "navigationParent");
        // Accepts every parent, so in a chain it must come last or the rules after it are never
        // reached.
        return true;
    }

    @Override
    public final int computeIndex(ContentRequest contentRequest, String navigationParent, List<? extends ContentRequest> list) {
        Intrinsics.checkNotNullParameter((Object)contentRequest, "contentRequest");
        Intrinsics.checkNotNullParameter((Object)navigationParent, "navigationParent");
        Route route = RouteParser.parse(navigationParent);
        // Starts past the last element so that previous() scans from the end toward index 0.
        ListIterator<? extends ContentRequest> iterator = list.listIterator(list.size());
        int matchIndex;
        // Last sibling whose route matches the parent.
        while (true) {
            if (!iterator.hasPrevious()) {
                matchIndex = -1;
                break;
            }
            if (Intrinsics.areEqual(RouteParser.parse(iterator.previous().url().getUrl()), route)) {
                // After previous(), nextIndex() is the index of the element just returned: a match
                // at index 2 gives 2, and the method returns 3.
                matchIndex = iterator.nextIndex();
                break;
            }
        }
        int position;
        if (matchIndex >= 0) {
            position = matchIndex;
        } else {
            // With no match the result equals the list size: three siblings give lastIndex 2 and a
            // result of 3, while an empty list gives -1 and takes the early return of 0.
            int lastIndex = CollectionsKt.getLastIndex(list);
            if (lastIndex < 0) {
                return 0;
            }
            position = lastIndex;
        }
        return position + 1;
    }
}
