/*
 * Value pairing a tab id with its root URL, both required to be non-null. equals compares both
 * fields, and toString labels the value Config.
 */
package app.content;

import app.url.KgoUrl;
import kotlin.jvm.internal.Intrinsics;

public final class TabConfig {
    public final KgoUrl rootKgoUrl;
    public final String tabId;

    public TabConfig(String tabId, KgoUrl rootKgoUrl) {
        Intrinsics.checkNotNullParameter(rootKgoUrl, "rootKgoUrl");
        Intrinsics.checkNotNullParameter(tabId, "tabId");
        this.rootKgoUrl = rootKgoUrl;
        this.tabId = tabId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TabConfig)) {
            return false;
        }
        TabConfig tabConfig = (TabConfig) obj;
        return Intrinsics.areEqual(this.rootKgoUrl, tabConfig.rootKgoUrl) && Intrinsics.areEqual(this.tabId, tabConfig.tabId);
    }

    @Override
    public final int hashCode() {
        // The URL hash is weighted by 31 and the id hash is added: a URL hash of 2 and an id hash
        // of 5 give 2 * 31 + 5 = 67.
        return this.tabId.hashCode() + (this.rootKgoUrl.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Config(rootKgoUrl=" + this.rootKgoUrl + ", tabId=" + this.tabId + ")";
    }
}
