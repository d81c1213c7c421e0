package toolbar;

import android.view.MenuItem;

import bottomnav.BottomNavBadge;

import kotlin.jvm.functions.Function1;

/**
 * One toolbar menu item: title, where it shows, its icon (a resource, or a URL with the resource
 * as placeholder), an optional badge, and what a click does.
 */
public final class MenuItemViewModel {
    public enum Kind {
        ALWAYS, IF_ROOM, NEVER
    }

    public static final class Icon {
        public final String iconUrl;
        public final int iconRes;

        public Icon(String iconUrl, int iconRes) {
            this.iconUrl = iconUrl;
            this.iconRes = iconRes;
        }
    }

    public final String title;
    public final Kind kind;
    public final Icon icon;
    public final BottomNavBadge badge;
    private final Function1<MenuItem, Boolean> onClick;

    public MenuItemViewModel(String title, Kind kind, Icon icon, BottomNavBadge badge, Function1<MenuItem, Boolean> onClick) {
        this.title = title;
        this.kind = kind;
        this.icon = icon;
        this.badge = badge;
        this.onClick = onClick;
    }

    public final boolean onActionClick(MenuItem item) {
        return onClick.invoke(item);
    }
}
