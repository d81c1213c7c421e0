/*
 * Holds one menu section: an id, type and heading plus its links. The nested parser builds it from
 * a JSON node, with each element of "links" becoming a MenuLink. Equality and hashing cover all
 * four fields.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import app.json.JsonUtils;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class MenuSection {
    public final String heading;
    public final String id;
    /**
     * Parsed sections never hold null here; hashCode relies on that because it calls
     * links.hashCode() unchecked.
     */
    public final List<MenuLink> links;
    public final String type;

    public MenuSection(String id, String type, String heading, List<MenuLink> links) {
        this.id = id;
        this.type = type;
        this.heading = heading;
        this.links = links;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenuSection)) {
            return false;
        }
        MenuSection menuSection = (MenuSection) obj;
        return Intrinsics.areEqual(this.id, menuSection.id) && Intrinsics.areEqual(this.type, menuSection.type) && Intrinsics.areEqual(this.heading, menuSection.heading) && Intrinsics.areEqual(this.links, menuSection.links);
    }

    public final int hashCode() {
        String id = this.id;
        int hashCode = (id == null ? 0 : id.hashCode()) * 31;
        String type = this.type;
        int hashCode2 = (hashCode + (type == null ? 0 : type.hashCode())) * 31;
        String heading = this.heading;
        // Fields are combined in the order id, type, heading, links, multiplying by 31 each time,
        // with null strings counting as 0.
        return this.links.hashCode() + ((hashCode2 + (heading != null ? heading.hashCode() : 0)) * 31);
    }

    public final String toString() {
        return "MenuSection(id=" + this.id + ", type=" + this.type + ", heading=" + this.heading + ", links=" + this.links + ")";
    }

    public static final class MenuSectionParser {
        /**
         * node must be non-null, because get is called on it directly.
         */
        public static MenuSection parse(JsonNode node) {
            List list;
            String text = JsonUtils.getText("id", node);
            String text2 = JsonUtils.getText("type", node);
            String text3 = JsonUtils.getText("heading", node);
            JsonNode linksNode = node.get("links");
            // A missing "links" key falls back to EmptyList.INSTANCE rather than passing null, since
            // hashCode calls links.hashCode() without a null check.
            if (linksNode != null) {
                // JsonNode is Iterable but not a Collection, so collectionSizeOrDefault returns
                // the default 10 as the initial capacity; the list grows as needed.
                ArrayList linkList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(linksNode, 10));
                list = linkList;
                for (JsonNode linkNode : linksNode) {
                    String id = JsonUtils.getText("id", linkNode);
                    String title = JsonUtils.getText("title", linkNode);
                    String subtitle = JsonUtils.getText("subtitle", linkNode);
                    String url = JsonUtils.getText("url", linkNode);
                    String image = JsonUtils.getText("image", linkNode);
                    String imageAlt = JsonUtils.getText("imageAlt", linkNode);
                    // Link fields are taken in the fixed order id, title, subtitle, url, image,
                    // imageAlt, matching the constructor's parameter order.
                    linkList.add(new MenuLink(id, title, subtitle, url, image, imageAlt));
                }
            } else {
                list = null;
            }
            return new MenuSection(text, text2, text3, list == null ? EmptyList.INSTANCE : list);
        }
    }
}
