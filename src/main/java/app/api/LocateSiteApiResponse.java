/*
 * Holds the locate-site reply: an optional summary string and a map of prompt data, compared by
 * value.
 */
package app.api;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class LocateSiteApiResponse {
    public final String summary;

    public final Map<String, String> promptData;

    /**
     * The raw Map parameter is stored as given, with no check on the types of its entries.
     */
    public LocateSiteApiResponse(String summary, Map promptData) {
        this.promptData = promptData;
        this.summary = summary;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LocateSiteApiResponse)) {
            return false;
        }
        LocateSiteApiResponse locateSiteApiResponse = (LocateSiteApiResponse) obj;
        if (!Intrinsics.areEqual(this.promptData, locateSiteApiResponse.promptData)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.summary, locateSiteApiResponse.summary)) {
            return false;
        }
        return true;
    }

    /**
     * Multiplies the promptData hash by 31 and adds the summary hash, a null summary counting 0.
     * For example, an empty map (hash 0) with summary "a" gives 97.
     */
    public final int hashCode() {
        int hash = this.promptData.hashCode() * 31;
        String summary = this.summary;
        return hash + (summary == null ? 0 : summary.hashCode());
    }

    public final String toString() {
        return "LocateSiteApiResponse(promptData=" + this.promptData + ", summary=" + this.summary + ')';
    }
}
