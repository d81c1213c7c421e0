package cache;

import app.api.SiteConfigApiResponse;
import kotlinx.coroutines.flow.StateFlow;
import providers.ValueProvider;

/** The site config last loaded, read from the site config state; null until one has loaded. */
public final class SiteConfigCache implements ValueProvider<SiteConfigApiResponse> {
    private final StateFlow<SiteConfigApiResponse> siteConfigState;

    public SiteConfigCache(StateFlow<SiteConfigApiResponse> siteConfigState) {
        this.siteConfigState = siteConfigState;
    }

    @Override
    public SiteConfigApiResponse getValue() {
        return this.siteConfigState.getValue();
    }
}
