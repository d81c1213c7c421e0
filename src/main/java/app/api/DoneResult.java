/*
 * Result variant holding a finished endpoint response; equals, hashCode and toString depend only
 * on that response, and a null response hashes to 0.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class DoneResult<T> extends Result<T> {
    public final T endpointDataResponse;

    public DoneResult(HelloResponse endpointDataResponse) {
        this.endpointDataResponse = (T) endpointDataResponse;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof DoneResult)) {
            return false;
        }
        DoneResult done = (DoneResult) other;
        if (!Intrinsics.areEqual(endpointDataResponse, done.endpointDataResponse)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        T response = this.endpointDataResponse;
        return response == null ? 0 : response.hashCode();
    }

    @Override
    public final String toString() {
        return "Done(endpointDataResponse=" + endpointDataResponse + ")";
    }
}
