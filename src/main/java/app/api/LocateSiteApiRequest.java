/*
 * A locate-site API request whose only content is a map from parameter names to lists of values.
 * The map is exposed through getParams and used for value equality.
 */
package app.api;

import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class LocateSiteApiRequest extends ApiRequest {

    public final Map<String, List<String>> params;

    public LocateSiteApiRequest(Map<String, ? extends List<String>> params) {
        // The wildcard map is cast without copying, so later changes to the caller's map show
        // through getParams.
        this.params = (Map<String, List<String>>) (Map) params;
    }

    @Override
    public final Map<String, List<String>> getParams() {
        return params;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocateSiteApiRequest)) {
            return false;
        }
        return Intrinsics.areEqual(this.params, ((LocateSiteApiRequest) obj).params);
    }

    public final int hashCode() {
        Map<String, List<String>> map = this.params;
        if (map == null) {
            return 0;
        }
        return map.hashCode();
    }

    public final String toString() {
        return "LocateSiteApiRequest(params=" + this.params + ')';
    }

    /**
     * Leaves params null. equals treats a null map as matching another null map, and hashCode maps
     * it to 0.
     */
    public LocateSiteApiRequest() {
        this(null);
    }
}
