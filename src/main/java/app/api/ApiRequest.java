package app.api;

import java.util.List;
import java.util.Map;

/**
 * A request put on {@link ApiSequencer#newRequestsFlow}: a hello request ({@link HelloApiRequest})
 * or a locate-site request ({@link LocateSiteApiRequest}), with the parameters to add (may be null).
 */
public abstract class ApiRequest {
    public final Map<String, List<String>> params;

    protected ApiRequest(Map<String, ? extends List<String>> params) {
        this.params = (Map<String, List<String>>) (Map) params;
    }
}
