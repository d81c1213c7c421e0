/*
 * Pairs a general ApiResult with an endpoint-specific payload of type T, with value equality,
 * hashing and a readable toString over both fields.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class ApiResponse<T> {
    public final T endpointDataResponse;
    public final ApiResult generalApiResponse;

    public ApiResponse(ApiResult apiResult, T endpointDataResponse) {
        this.generalApiResponse = apiResult;
        this.endpointDataResponse = endpointDataResponse;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ApiResponse)) {
            return false;
        }
        ApiResponse apiResponse = (ApiResponse) obj;
        return Intrinsics.areEqual(this.generalApiResponse, apiResponse.generalApiResponse) && Intrinsics.areEqual(this.endpointDataResponse, apiResponse.endpointDataResponse);
    }

    public final int hashCode() {
        // generalApiResponse is hashed without a null check, so it must be non-null, while a null
        // payload adds 0, e.g. a result hash of 2 and a null payload give 62.
        int hashCode = this.generalApiResponse.hashCode() * 31;
        T t = this.endpointDataResponse;
        return hashCode + (t == null ? 0 : t.hashCode());
    }

    public final String toString() {
        return "ApiResponse(generalApiResponse=" + this.generalApiResponse + ", endpointDataResponse=" + this.endpointDataResponse + ")";
    }
}
