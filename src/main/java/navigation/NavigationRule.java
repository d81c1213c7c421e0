/*
 * Contract for rules that say whether they accept a navigation parent string and, if so, compute
 * an int index from the request and its sibling list.
 */
package navigation;

import java.util.List;

import app.content.ContentRequest;

public interface NavigationRule {
    public boolean canHandle(String navigationParent);

    public int computeIndex(ContentRequest contentRequest, String navigationParent, List<? extends ContentRequest> list);
}
