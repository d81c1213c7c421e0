package app.content;

import app.url.KgoUrl;

/**
 * Constructor order is (tabId, rootKgoUrl), while the fields and toString list rootKgoUrl first.
 */
public final class TabConfig {
    public final KgoUrl rootKgoUrl;
    public final String tabId;

    public TabConfig(String tabId, KgoUrl rootKgoUrl) {
        v8.l_2.e(rootKgoUrl, "rootKgoUrl");
        v8.l_2.e(tabId, "tabId");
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
        return v8.l_2.a(this.rootKgoUrl, tabConfig.rootKgoUrl) && v8.l_2.a(this.tabId, tabConfig.tabId);
    }

    @Override
    public final int hashCode() {
        // Combines both fields as tabId.hashCode() + 31 * rootKgoUrl.hashCode(), matching equals.
        return this.tabId.hashCode() + (this.rootKgoUrl.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "Config(rootKgoUrl=" + this.rootKgoUrl + ", tabId=" + this.tabId + ")";
    }
}
