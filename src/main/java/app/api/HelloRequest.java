/*
 * Pairs a request URI with a CompletableDeferred that is meant to be completed with a String
 * result. equals, hashCode and toString cover both fields. equals accepts null fields through
 * Intrinsics.areEqual, but hashCode calls hashCode on both fields directly, so both must be
 * non-null before the object is hashed or used as a key.
 */
package app.api;

import kotlinx.coroutines.CompletableDeferred;

import kotlin.jvm.internal.Intrinsics;

public final class HelloRequest {

    public final String uri;

    public final CompletableDeferred<String> completableDeferred;

    public HelloRequest(String uri, CompletableDeferred completableDeferred) {
        this.uri = uri;
        this.completableDeferred = completableDeferred;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HelloRequest)) {
            return false;
        }
        HelloRequest helloRequest = (HelloRequest) obj;
        if (!Intrinsics.areEqual(this.uri, helloRequest.uri)) {
            return false;
        }
        return Intrinsics.areEqual(this.completableDeferred, helloRequest.completableDeferred);
    }

    @Override
    public final int hashCode() {
        // Folds uri first, then the deferred: uri.hashCode() * 31 + deferred.hashCode(), the same
        // order that equals compares them.
        return this.completableDeferred.hashCode() + (this.uri.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "HelloRequest(uri=" + this.uri + ", completableDeferred=" + this.completableDeferred + ")";
    }
}
