package app.activity;

import app.api.MenuLink;
import app.json.JsonUtils;
import app.site.Site;
import app.site.SiteGroup;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * JSON mappers over a captured value, picked by kind. Kind 1: fills an ObjectNode with the
 * captured MenuLink ({id, title, subtitle, url, image, imageAlt}, as the menus response has it).
 * Kind 2: a "sites" entry (key to site node) to a Site, its "sitegroup" id looked up in the
 * captured list of SiteGroups.
 */
public final class ModuleStateListener implements Function1<Object, Object> {
    public final Object captured;
    public final int kind;

    public ModuleStateListener(Object captured, int kind) {
        this.captured = captured;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object obj) {
        switch (kind) {
            case 1: {
                MenuLink link = (MenuLink) captured;
                ObjectNode node = (ObjectNode) obj;
                node.put("id", link.id);
                node.put("title", link.title);
                node.put("subtitle", link.subtitle);
                node.put("url", link.linkUrl);
                node.put("image", link.iconUrl);
                node.put("imageAlt", link.iconImageDescription);
                return Unit.INSTANCE;
            }
            case 2: {
                List<SiteGroup> groups = (List<SiteGroup>) captured;
                Map.Entry<String, JsonNode> entry = (Map.Entry<String, JsonNode>) obj;
                JsonNode node = entry.getValue();
                String groupId = JsonUtils.getString("sitegroup", node);
                SiteGroup group = null;
                for (SiteGroup each : groups) {
                    if (Objects.equals(each.id, groupId)) {
                        group = each;
                        break;
                    }
                }
                return new Site(entry.getKey(), JsonUtils.getString("title", node), group,
                        JsonUtils.getString("rootURL", node), JsonUtils.getString("homeURL", node));
            }
            default:
                throw new IllegalArgumentException("No listener of kind " + kind);
        }
    }
}
