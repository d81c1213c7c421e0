/*
 * Wraps a raw JSON string as one kind of ParsedResult, with value equality on that string alone.
 */
package app.api;

import app.text.StringHelper;

import kotlin.jvm.internal.Intrinsics;

public final class LoadedJson<T> extends ParsedResult<T> {
    public final String json;

    public LoadedJson(String json) {
        this.json = json;
    }

    /**
     * Equality ignores the type argument T, so a LoadedJson<A> and a LoadedJson<B> holding the
     * same text are equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LoadedJson)) {
            return false;
        }
        LoadedJson loadedJson = (LoadedJson) obj;
        if (!Intrinsics.areEqual(this.json, loadedJson.json)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals: the same text gives the same hash.
        return this.json.hashCode();
    }

    @Override
    public final String toString() {
        return StringHelper.build(new StringBuilder("LoadedJson(json="), this.json, ")");
    }
}
