/*
 * Delegates each navigation question to the first rule in an ordered list that accepts the given
 * parent string. Both canHandle and computeIndex go through findHandler, so list order sets each
 * rule's priority. When no rule accepts the parent, canHandle returns false and computeIndex
 * throws IllegalStateException.
 */
package navigation;

import java.util.Iterator;
import java.util.List;

import app.content.ContentRequest;

import kotlin.jvm.internal.Intrinsics;

public final class CompositeRule
implements NavigationRule {
    /**
     * Order is priority: an earlier rule wins over any later rule that also accepts the same
     * parent.
     */
    public final List<NavigationRule> rules;

    public CompositeRule(List<? extends NavigationRule> list) {
        this.rules = (List<NavigationRule>) list;
    }

    @Override
    public final boolean canHandle(String navigationParent) {
        Intrinsics.checkNotNullParameter((Object)navigationParent, "navigationParent");
        return this.findHandler(navigationParent) != null;
    }

    @Override
    public final int computeIndex(ContentRequest contentRequest, String navigationParent, List<? extends ContentRequest> list) {
        Intrinsics.checkNotNullParameter((Object)contentRequest, "contentRequest");
        Intrinsics.checkNotNullParameter((Object)navigationParent, "navigationParent");
        NavigationRule navigationRule = this.findHandler(navigationParent);
        if (navigationRule != null) {
            return navigationRule.computeIndex(contentRequest, navigationParent, list);
        }
        throw new IllegalStateException(("Unable to handle " + navigationParent).toString());
    }

    /**
     * Walks the rules from the start and stops at the first whose canHandle is true; an exhausted
     * iterator leaves null as the result.
     */
    public final NavigationRule findHandler(String navigationParent) {
        NavigationRule navigationRule;
        Iterator<NavigationRule> iterator = this.rules.iterator();
        // First rule that accepts the parent, or null.
        do {
            if (!iterator.hasNext()) {
                navigationRule = null;
                break;
            }
            navigationRule = iterator.next();
        } while (!navigationRule.canHandle(navigationParent));
        // Runs on every lookup, so each canHandle and computeIndex call prints one line to
        // standard output, reading "using null" when nothing matched.
        String message = "For " + navigationParent + ", using " + navigationRule;
        System.out.println((Object)message);
        return navigationRule;
    }
}
