/*
 * Holds a fixed table that maps icon name strings to IconConfig pairs of drawable resource ids,
 * one for the unselected state and one for the selected state. Lookups are by exact,
 * case-sensitive key, so "indoormap" does not match "indoorMap". Map.get returns null for any name
 * that is not listed, so callers need a fallback for unknown icon names. The table is built once,
 * when the class is initialised, and is shared by all users.
 */
package app.bottomnav;

import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import app.R;

/**
 * {@link IconConfig}s for the bundled navigation icon resources, keyed by icon name.
 */
public final class NavIconRegistry {

    /**
     * Kotlin's mapOf with several pairs returns a read-only map that keeps insertion order, so
     * iteration follows the order listed here. There are 34 entries and no duplicate keys; if a
     * key were repeated, the later pair would silently replace the earlier one. Nine entries
     * (office, desk, dining, indoorMap, menu, qr, search, checklist, ellipsis) use the same
     * drawable for both states, so those tabs look the same when selected. The key "connect"
     * points to the community drawables, so a lookup must use "connect", not "community".
     */
    public static final Map<String, IconConfig> iconConfigs = MapsKt.mapOf(
            new Pair<>("orientation", new IconConfig(R.drawable.nav_icon_orientation, R.drawable.nav_icon_orientation_selected)),
            new Pair<>("id", new IconConfig(R.drawable.nav_icon_id, R.drawable.nav_icon_id_selected)),
            new Pair<>("onboarding", new IconConfig(R.drawable.nav_icon_onboarding, R.drawable.nav_icon_onboarding_selected)),
            new Pair<>("office", new IconConfig(R.drawable.nav_icon_office, R.drawable.nav_icon_office)),
            new Pair<>("calendar", new IconConfig(R.drawable.nav_icon_calendar, R.drawable.nav_icon_calendar_selected)),
            new Pair<>("chair", new IconConfig(R.drawable.nav_icon_chair, R.drawable.nav_icon_chair_selected)),
            new Pair<>("discussions", new IconConfig(R.drawable.nav_icon_discussions, R.drawable.nav_icon_discussions_selected)),
            new Pair<>("connect", new IconConfig(R.drawable.nav_icon_community, R.drawable.nav_icon_community_selected)),
            new Pair<>("desk", new IconConfig(R.drawable.nav_icon_desk, R.drawable.nav_icon_desk)),
            new Pair<>("dining", new IconConfig(R.drawable.nav_icon_dining, R.drawable.nav_icon_dining)),
            new Pair<>("door", new IconConfig(R.drawable.nav_icon_door, R.drawable.nav_icon_door_selected)),
            new Pair<>("emergency", new IconConfig(R.drawable.nav_icon_emergency, R.drawable.nav_icon_emergency_selected)),
            new Pair<>("favorites", new IconConfig(R.drawable.nav_icon_favorites, R.drawable.nav_icon_favorites_selected)),
            new Pair<>("health", new IconConfig(R.drawable.nav_icon_health, R.drawable.nav_icon_health_selected)),
            new Pair<>("home", new IconConfig(R.drawable.nav_icon_home, R.drawable.nav_icon_home_selected)),
            new Pair<>("indoorMap", new IconConfig(R.drawable.nav_icon_indoormap, R.drawable.nav_icon_indoormap)),
            new Pair<>("location", new IconConfig(R.drawable.nav_icon_location, R.drawable.nav_icon_location_selected)),
            new Pair<>("outdoorMap", new IconConfig(R.drawable.nav_icon_outdoormap, R.drawable.nav_icon_outdoormap_selected)),
            new Pair<>("menu", new IconConfig(R.drawable.nav_icon_menu, R.drawable.nav_icon_menu)),
            new Pair<>("messages", new IconConfig(R.drawable.nav_icon_messages, R.drawable.nav_icon_messages_selected)),
            new Pair<>("myCircle", new IconConfig(R.drawable.nav_icon_mycircle, R.drawable.nav_icon_mycircle_selected)),
            new Pair<>("qr", new IconConfig(R.drawable.nav_icon_qr, R.drawable.nav_icon_qr)),
            new Pair<>("search", new IconConfig(R.drawable.nav_icon_search, R.drawable.nav_icon_search)),
            new Pair<>("transit", new IconConfig(R.drawable.nav_icon_transit, R.drawable.nav_icon_transit_selected)),
            new Pair<>("athletics", new IconConfig(R.drawable.nav_icon_athletics, R.drawable.nav_icon_athletics_selected)),
            new Pair<>("book", new IconConfig(R.drawable.nav_icon_book, R.drawable.nav_icon_book_selected)),
            new Pair<>("checklist", new IconConfig(R.drawable.nav_icon_checklist, R.drawable.nav_icon_checklist)),
            new Pair<>("ellipsis", new IconConfig(R.drawable.nav_icon_ellipsis, R.drawable.nav_icon_ellipsis)),
            new Pair<>("fitness", new IconConfig(R.drawable.nav_icon_fitness, R.drawable.nav_icon_fitness_selected)),
            new Pair<>("helpdesk", new IconConfig(R.drawable.nav_icon_helpdesk, R.drawable.nav_icon_helpdesk_selected)),
            new Pair<>("notifications", new IconConfig(R.drawable.nav_icon_notifications, R.drawable.nav_icon_notifications_selected)),
            new Pair<>("services", new IconConfig(R.drawable.nav_icon_services, R.drawable.nav_icon_services_selected)),
            new Pair<>("ai", new IconConfig(R.drawable.nav_icon_ai, R.drawable.nav_icon_ai_selected)),
            new Pair<>("chatbot", new IconConfig(R.drawable.nav_icon_chatbot, R.drawable.nav_icon_chatbot_selected))
    );
}
