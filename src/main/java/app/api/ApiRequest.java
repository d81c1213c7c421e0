package app.api;

import java.util.List;
import java.util.Map;

/**
 * A request put on {@link ApiSequencer#newRequestsFlow}: a hello request ({@link HelloApiRequest})
 * or a locate-site request ({@link LocateSiteApiRequest}), with the parameters to add (may be null).
 */
public abstract class ApiRequest {
    /**
     * The parameters to add; null when there are none.
     */
    public abstract Map<String, List<String>> getParams();
}
