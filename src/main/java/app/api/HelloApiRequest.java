/*
 * ApiRequest carrying parameters as a map from key to a list of values. getParams hands back that
 * same map, and equality and hashing follow it, with a null map hashing to 0.
 */
package app.api;

import java.util.List;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class HelloApiRequest extends ApiRequest {
    public final Map<String, List<String>> params;

    public HelloApiRequest(Map<String, ? extends List<String>> params) {
        // The cast only changes the declared value type; the map is stored, not copied, so later
        // changes by the caller show through getParams.
        this.params = (Map<String, List<String>>) (Map) params;
    }

    @Override
    public final Map<String, List<String>> getParams() {
        return params;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HelloApiRequest)) {
            return false;
        }
        HelloApiRequest request = (HelloApiRequest) other;
        if (!Intrinsics.areEqual(params, request.params)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Map<String, List<String>> params = this.params;
        return params == null ? 0 : params.hashCode();
    }

    @Override
    public final String toString() {
        return "HelloApiRequest(params=" + params + ")";
    }

    /**
     * The no-argument form builds a request whose params are null, so getParams returns null
     * rather than an empty map.
     */
    public HelloApiRequest() {
        this(null);
    }
}
