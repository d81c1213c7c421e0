/*
 * Pairs the list of sites with the list of site groups from a sites response. equals compares both
 * lists with null-safe equality. hashCode combines them as the sites hash times 31 plus the
 * siteGroups hash, in the same field order that equals and toString use.
 */
package app.api;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import app.site.Site;
import app.site.SiteGroup;

public final class SitesApiResponse {
    public final List<Site> sites;
    public final List<SiteGroup> siteGroups;

    public SitesApiResponse(List<Site> sites, List<SiteGroup> siteGroups) {
        this.sites = sites;
        this.siteGroups = siteGroups;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SitesApiResponse)) {
            return false;
        }
        SitesApiResponse response = (SitesApiResponse) other;
        if (!Intrinsics.areEqual(sites, response.sites)) {
            return false;
        }
        if (!Intrinsics.areEqual(siteGroups, response.siteGroups)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // List hashes depend on element order, so the same sites in another order give a different
        // hash and also compare unequal.
        int result = sites.hashCode() * 31;
        return siteGroups.hashCode() + result;
    }

    @Override
    public final String toString() {
        return "SitesApiResponse(sites=" + sites + ", siteGroups=" + siteGroups + ")";
    }
}
