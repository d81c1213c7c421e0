/*
 * Holds the settings from a hello endpoint reply and builds them from a Jackson JsonNode through
 * the nested Parser. Parser.parse reads the top-level strings and derives baseUrl by trimming
 * trailing slashes from rootURL. When appURL is absent, it rebuilds appUrl from baseUrl. It then
 * turns the optional authentication, tabInfo.tabs, modules, capabilities and apiEndpoints entries
 * into typed values. Missing modules and capabilities become empty lists and missing tabs become
 * EmptyTabConfiguration.EMPTY, while a missing authentication or apiEndpoints object stays null.
 * equals, hashCode and toString fold all eleven fields in declaration order.
 */
package app.api;

import android.net.Uri;

import app.common.JsonMappers;
import app.json.JsonUtils;
import app.utils.UriUtils;

import com.fasterxml.jackson.databind.JsonNode;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;

public final class HelloResponse {
    public final String appVersion;
    public final String appUrl;
    public final String baseUrl;
    public final String homeUrl;
    public final String siteAuthority;
    public final String authFailedUrl;
    /**
     * Null when the reply has no "authentication" object; the parser never leaves its two flags
     * unset, defaulting each to false.
     */
    public final Authentication authentication;
    /**
     * The parser never sets this to null: it gets a Tabbed list or EmptyTabConfiguration.EMPTY,
     * and hashCode depends on that.
     */
    public final TabConfiguration tabConfiguration;
    /**
     * The parser sets this to an empty list, never null, when "modules" is absent; hashCode calls
     * modules.hashCode() without a null check.
     */
    public final List<Module> modules;
    /**
     * The parser sets this to an empty list when "capabilities" is absent or mapArray returns
     * null.
     */
    public final List<Capability> capabilities;
    /**
     * Null when the reply has no "apiEndpoints" object.
     */
    public final ApiEndpoints apiEndpoints;

    public HelloResponse(String appVersion, String appUrl, String baseUrl, String homeUrl, String siteAuthority, String authFailedUrl, Authentication authentication, TabConfiguration tabConfiguration, List<Module> modules, List<Capability> capabilities, ApiEndpoints apiEndpoints) {
        this.appVersion = appVersion;
        this.appUrl = appUrl;
        this.baseUrl = baseUrl;
        this.homeUrl = homeUrl;
        this.siteAuthority = siteAuthority;
        this.authFailedUrl = authFailedUrl;
        this.authentication = authentication;
        this.tabConfiguration = tabConfiguration;
        this.modules = modules;
        this.capabilities = capabilities;
        this.apiEndpoints = apiEndpoints;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof HelloResponse)) {
            return false;
        }
        HelloResponse helloResponse = (HelloResponse) other;
        if (!Intrinsics.areEqual(this.appVersion, helloResponse.appVersion)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.appUrl, helloResponse.appUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.baseUrl, helloResponse.baseUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.homeUrl, helloResponse.homeUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.siteAuthority, helloResponse.siteAuthority)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.authFailedUrl, helloResponse.authFailedUrl)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.authentication, helloResponse.authentication)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tabConfiguration, helloResponse.tabConfiguration)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.modules, helloResponse.modules)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.capabilities, helloResponse.capabilities)) {
            return false;
        }
        return Intrinsics.areEqual(this.apiEndpoints, helloResponse.apiEndpoints);
    }

    @Override
    public final int hashCode() {
        String appVersion = this.appVersion;
        // Each field is folded as (acc + h) * 31 in declaration order, with null counting as 0.
        // The last field is added without the final multiply.
        int hashCode = (appVersion == null ? 0 : appVersion.hashCode()) * 31;
        String appUrl = this.appUrl;
        int hashCode2 = (hashCode + (appUrl == null ? 0 : appUrl.hashCode())) * 31;
        String baseUrl = this.baseUrl;
        int hashCode3 = (hashCode2 + (baseUrl == null ? 0 : baseUrl.hashCode())) * 31;
        String homeUrl = this.homeUrl;
        int hashCode4 = (hashCode3 + (homeUrl == null ? 0 : homeUrl.hashCode())) * 31;
        String siteAuthority = this.siteAuthority;
        int hashCode5 = (hashCode4 + (siteAuthority == null ? 0 : siteAuthority.hashCode())) * 31;
        String authFailedUrl = this.authFailedUrl;
        int hashCode6 = (hashCode5 + (authFailedUrl == null ? 0 : authFailedUrl.hashCode())) * 31;
        Authentication authentication = this.authentication;
        int hashCode7 = (hashCode6 + (authentication == null ? 0 : authentication.hashCode())) * 31;
        // tabConfiguration, modules and capabilities are hashed without null checks, so an
        // instance built outside Parser with null values there throws here.
        int hashCode8 = (this.tabConfiguration.hashCode() + hashCode7) * 31;
        int hashCode9 = (this.modules.hashCode() + hashCode8) * 31;
        int hashCode10 = (this.capabilities.hashCode() + hashCode9) * 31;
        ApiEndpoints apiEndpoints = this.apiEndpoints;
        return hashCode10 + (apiEndpoints != null ? apiEndpoints.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // The printed label is "HelloApiResponse", not the class name, so log output shows that
        // prefix.
        return "HelloApiResponse(appVersion=" + this.appVersion + ", appUrl=" + this.appUrl + ", baseUrl=" + this.baseUrl
                + ", homeUrl=" + this.homeUrl + ", siteAuthority=" + this.siteAuthority + ", authFailedUrl=" + this.authFailedUrl
                + ", authentication=" + this.authentication + ", tabConfiguration=" + this.tabConfiguration
                + ", modules=" + this.modules + ", capabilities=" + this.capabilities + ", apiEndpoints=" + this.apiEndpoints + ")";
    }

    public static final class Parser {
        public static HelloResponse parse(JsonNode node) {
            String baseUrl;
            String rootUrl = JsonUtils.getString("rootURL", node);
            if (rootUrl != null) {
                // The regex strips every trailing slash, not just one; a rootURL ending in
                // "/site//" yields "/site". A missing rootURL leaves baseUrl null.
                baseUrl = rootUrl.replaceFirst("[/]+$", "");
            } else {
                baseUrl = null;
            }
            String appUrlValue = JsonUtils.getString("appURL", node);
            String appUrl = appUrlValue;
            // Only an absent appURL triggers the fallback; an explicit value is kept unchanged.
            if (appUrlValue == null) {
                appUrl = null;
                // Falls back to the scheme and authority of the root URL
                try {
                    // Any exception from parsing baseUrl or reading its authority is swallowed,
                    // and appUrl stays null.
                    Uri parsed = Uri.parse(baseUrl);
                    appUrl = parsed.getScheme() + "://" + UriUtils.getAuthority(parsed);
                } catch (Throwable ignored) {
                }
            }
            String version = JsonUtils.getString("version", node);
            String homeUrl = JsonUtils.getString("homeURL", node);
            String authority = JsonUtils.getString("authority", node);
            String authFailedUrl = JsonUtils.getString("authfailedURL", node);
            Authentication authentication = null;
            Object tabsCandidate = null;
            JsonNode authenticationNode = node.get("authentication");
            if (authenticationNode != null) {
                Boolean required = JsonUtils.getBoolean("required", authenticationNode);
                // The "required" and "authenticated" flags each default to false when missing, so
                // Authentication always receives plain booleans.
                boolean isRequired = required != null ? required.booleanValue() : false;
                Boolean authenticated = JsonUtils.getBoolean("authenticated", authenticationNode);
                authentication = new Authentication(JsonUtils.getString("authority", authenticationNode), JsonUtils.getString("authURL", authenticationNode), JsonUtils.getString("authFailureURL", authenticationNode), JsonUtils.getString("externalLoginTokenAPI", authenticationNode), isRequired, authenticated != null ? authenticated.booleanValue() : false);
            }
            JsonNode tabInfoNode = node.get("tabInfo");
            JsonNode tabsNode = tabInfoNode != null ? tabInfoNode.get("tabs") : null;
            List tabs = null;
            // A "tabs" value that is not a JSON array is treated as absent and leads to
            // EmptyTabConfiguration.EMPTY below.
            if (tabsNode != null && tabsNode.isArray()) {
                tabsCandidate = tabsNode;
            }
            JsonNode tabsArray = (JsonNode) tabsCandidate;
            if (tabsArray != null) {
                // Covers indexes 0 to size-1; an empty array gives an empty range and therefore an
                // empty tab list, not a null one.
                IntRange range = RangesKt.until(0, tabsArray.size());
                if (range != null) {
                    ArrayList tabList = new ArrayList(CollectionsKt.collectionSizeOrDefault(range, 10));
                    Iterator iterator = range.iterator();
                    while (iterator.hasNext()) {
                        JsonNode tabNode = tabsArray.get(((IntIterator) iterator).nextInt());
                        // Each tab's five strings are read independently; any missing key becomes
                        // null in TabInfo rather than skipping the tab.
                        tabList.add(new TabInfo(JsonUtils.getString("id", tabNode), JsonUtils.getString("title", tabNode), JsonUtils.getString("rootURL", tabNode), JsonUtils.getString("iconType", tabNode), JsonUtils.getString("navbarImage", tabNode)));
                    }
                    tabs = tabList;
                }
            }
            // An empty tabs array still produces a Tabbed with no entries. Only a missing or
            // non-array tabs value gives EMPTY.
            TabConfiguration tabConfiguration = tabs != null ? new Tabbed((ArrayList) tabs) : EmptyTabConfiguration.EMPTY;
            JsonNode modulesNode = node.get("modules");
            ArrayList moduleList = null;
            if (modulesNode != null) {
                moduleList = new ArrayList();
                Iterator<JsonNode> moduleIterator = modulesNode.iterator();
                while (moduleIterator.hasNext()) {
                    JsonNode moduleNode = moduleIterator.next();
                    // Entries without an "id" string are dropped; parentId is optional. For
                    // example, [{"id":"a"},{"parentId":"x"}] yields one Module "a" with a null
                    // parent.
                    String id = JsonUtils.getString("id", moduleNode);
                    Module module = null;
                    if (id != null) {
                        String parentId = JsonUtils.getString("parentId", moduleNode);
                        module = new Module(id, parentId);
                    }
                    if (module != null) {
                        moduleList.add(module);
                    }
                }
            }
            // The same empty list instance serves as the default for both modules and
            // capabilities.
            EmptyList emptyList = EmptyList.INSTANCE;
            List modules = moduleList == null ? emptyList : moduleList;
            JsonNode capabilitiesNode = JsonUtils.getNode("capabilities", node);
            // Element conversion is delegated to mapArray with the given mapper; a null result
            // falls back to the empty list just after.
            List capabilities = capabilitiesNode != null ? JsonUtils.mapArray(capabilitiesNode, new JsonMappers(6)) : null;
            if (capabilities == null) {
                capabilities = emptyList;
            }
            ApiEndpoints apiEndpoints = null;
            JsonNode endpointsNode = JsonUtils.getNode("apiEndpoints", node);
            if (endpointsNode != null) {
                // The six endpoint paths are read by their snake_case keys, and each is null if
                // absent.
                apiEndpoints = new ApiEndpoints(JsonUtils.getString("site_config", endpointsNode), JsonUtils.getString("menus", endpointsNode), JsonUtils.getString("locate_site", endpointsNode), JsonUtils.getString("device_register", endpointsNode), JsonUtils.getString("device_unregister", endpointsNode), JsonUtils.getString("outbound_link", endpointsNode));
            }
            // The top-level "authority" fills siteAuthority; it is separate from the "authority"
            // inside the authentication object. "version" fills appVersion.
            return new HelloResponse(version, appUrl, baseUrl, homeUrl, authority, authFailedUrl, authentication, tabConfiguration, modules, capabilities, apiEndpoints);
        }
    }
}
