package app.api;

import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

/**
 * TabConfiguration variant listing the tabs as TabInfo entries; equality and hashing follow the
 * list, so both order and contents matter.
 */
public final class Tabbed extends TabConfiguration {
    public final List<TabInfo> tabInfos;

    /**
     * The raw ArrayList is stored as is, not copied, and its element type is not checked here.
     */
    public Tabbed(ArrayList tabInfos) {
        this.tabInfos = tabInfos;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Tabbed)) {
            return false;
        }
        Tabbed tabbed = (Tabbed) other;
        if (!Intrinsics.areEqual(tabInfos, tabbed.tabInfos)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return tabInfos.hashCode();
    }

    @Override
    public final String toString() {
        return "Tabbed(tabInfos=" + tabInfos + ")";
    }
}
