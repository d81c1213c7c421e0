package app.api;

import android.webkit.WebView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import db.SiteConfig;
import app.activity.JsonConverters;
import app.activity.ModuleStateListener;
import sb.InjectedComponent;
import wa.JsonUtils;

/**
 * Dispatcher for several conversions. The kind value picks the case, and the argument must have
 * the type that case casts to.
 */
public final class ApiDispatcher implements u8.l_2 {
    public final int kind;

    public ApiDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.kind) {
                case 0: {
                    // Registration fields are read from the top level here, with no command check
                    // and no "response" wrapper, unlike RegisterResponseParser.
                    String it = (String) obj;
                    v8.l_2.e(it, "it");
                    JsonNode json = JsonUtils.parseJson(it);
                    String deviceId = JsonUtils.getText("device_id", json);
                    String passKey = JsonUtils.getText("pass_key", json);
                    String text = JsonUtils.getText("messaging_url", json);
                    String appId = JsonUtils.getText("app_id", json);
                    String targetType = JsonUtils.getText("target_type", json);
                    String token = JsonUtils.getText("token", json);
                    Long tokenExpires = JsonUtils.getLong("token_expires", json);
                    return new RegistrationResponse(deviceId, passKey, text, appId, targetType, token, tokenExpires);
                }
                case 1: {
                    String it2 = (String) obj;
                    v8.l_2.e(it2, "it");
                    JsonNode json2 = JsonUtils.parseJson(it2);
                    // "sitegroups" must be present here, while "sites" below may be absent.
                    JsonNode json3 = json2.get("sitegroups");
                    v8.l_2.d(json3, "get(...)");
                    // The groups are built first because each site mapping is handed the full
                    // list.
                    List sitegroups = JsonUtils.mapArray(json3, new JsonConverters(5));
                    b9.f_2 sites = null;
                    JsonNode json4 = json2.get("sites");
                    if (json4 != null) {
                        Iterator<Map.Entry<String, JsonNode>> fields = json4.fields();
                        if (fields != null) {
                            sites = b9.g_2.f0(fields);
                        }
                    }
                    // A missing "sites" object falls back to b9.d_2.a rather than leaving sites
                    // null.
                    if (sites == null) {
                        sites = b9.d_2.a;
                    }
                    ModuleStateListener siteMapper = new ModuleStateListener(sitegroups, 2);
                    List siteList = b9.i_2.g0(new b9.j_2<>(sites, siteMapper));
                    return new SitesResponse(siteList, sitegroups);
                }
                case 2: {
                    // Serializes a HelloResponse back to JSON text. A null response returns null
                    // instead of a string.
                    HelloResponse helloResponse = (HelloResponse) obj;
                    Object json = null;
                    if (helloResponse != null) {
                        ObjectMapper mapper = new ObjectMapper();
                        ObjectNode node = mapper.createObjectNode();
                        // Keys use the "URL" spelling (appURL, rootURL, authfailedURL) rather than
                        // the field names.
                        node.put("version", helloResponse.version);
                        node.put("appURL", helloResponse.appUrl);
                        node.put("rootURL", helloResponse.rootUrl);
                        node.put("homeURL", helloResponse.homeUrl);
                        node.put("authority", helloResponse.authority);
                        node.put("authfailedURL", helloResponse.authFailedUrl);
                        AuthenticationInfo authentication = helloResponse.authentication;
                        if (authentication != null) {
                            ObjectNode authenticationNode = node.putObject("authentication");
                            authenticationNode.put("required", authentication.required);
                            authenticationNode.put("authenticated", authentication.authenticated);
                            authenticationNode.put("authority", authentication.authority);
                            authenticationNode.put("authURL", authentication.authUrl);
                            authenticationNode.put("authFailureURL", authentication.authFailureUrl);
                        }
                        // "tabInfo.tabs" is always written. It stays empty when tabInfo is not a
                        // TabListInfo or has no tabs.
                        ArrayNode tabsNode = node.putObject("tabInfo").putArray("tabs");
                        TabInfo tabInfo = helloResponse.tabInfo;
                        TabListInfo tabListInfo = tabInfo instanceof TabListInfo ? (TabListInfo) tabInfo : null;
                        if (tabListInfo != null) {
                            List<TabItem> tabs = tabListInfo.tabs;
                            if (tabs != null) {
                                for (TabItem tab : tabs) {
                                    ObjectNode tabNode = tabsNode.addObject();
                                    tabNode.put("id", tab.id);
                                    tabNode.put("title", tab.title);
                                    tabNode.put("rootURL", tab.rootUrl);
                                    tabNode.put("iconType", tab.iconType);
                                    tabNode.put("navbarImage", tab.navbarImage);
                                }
                            }
                        }
                        ArrayNode modulesNode = node.putArray("modules");
                        // modules and capabilities are iterated without a null check, so both must
                        // be non-null.
                        for (ModuleInfo module : helloResponse.modules) {
                            ObjectNode moduleNode = modulesNode.addObject();
                            moduleNode.put("id", module.id);
                            moduleNode.put("parentId", module.parentId);
                        }
                        ObjectNode capabilitiesNode = node.putObject("capabilities");
                        for (Capability capability : helloResponse.capabilities) {
                            // Each capability becomes a flat key. Because ObjectNode.put replaces
                            // an existing key, a repeated name keeps its last value.
                            capabilitiesNode.put(capability.name, capability.value);
                        }
                        ApiEndpoints apiEndpoints = helloResponse.apiEndpoints;
                        // The "apiEndpoints" key is omitted entirely when there are no endpoints.
                        if (apiEndpoints != null) {
                            ObjectNode endpointsNode = node.putObject("apiEndpoints");
                            endpointsNode.put("site_config", apiEndpoints.siteConfig);
                            endpointsNode.put("menus", apiEndpoints.menus);
                            endpointsNode.put("locate_site", apiEndpoints.locateSite);
                            endpointsNode.put("device_register", apiEndpoints.deviceRegister);
                            endpointsNode.put("device_unregister", apiEndpoints.deviceUnregister);
                            endpointsNode.put("outbound_link", apiEndpoints.outboundLink);
                        }
                        json = mapper.writeValueAsString(node);
                        v8.l_2.d(json, "writeValueAsString(...)");
                    }
                    return json;
                }
                case 3: {
                    String json = (String) obj;
                    v8.l_2.e(json, "json");
                    JsonNode rootNode = JsonUtils.parseJson(json);
                    // The command must be "hello" before the nested "response" is handed to the
                    // parser.
                    UnexpectedCommandException.CommandValidator.validateCommand(rootNode, "hello");
                    JsonNode responseNode = rootNode.get("response");
                    v8.l_2.d(responseNode, "get(...)");
                    return HelloResponse.HelloResponseParser.parse(responseNode);
                }
                case 4:
                    // Only a SuccessResult may be passed, since any other ApiResult fails this
                    // cast.
                    return ((ApiResult.SuccessResult) obj).data;
                case 5: {
                    Map.Entry it4 = (Map.Entry) obj;
                    v8.l_2.e(it4, "it");
                    Object key = it4.getKey();
                    // Each map entry becomes a pair of its key and the SiteConfig parsed from its
                    // value.
                    SiteConfig siteConfig = SiteConfig.fromJson((JsonNode) it4.getValue());
                    return new j8.g_2<>(key, siteConfig);
                }
                case 6:
                    return (androidx.lifecycle.m0_2) obj;
                case 7: {
                    NavigationMenuState navigationMenuState = (NavigationMenuState) obj;
                    // A null menu state and null sections both yield k8.q_2.d rather than null.
                    List<MenuSection> list = navigationMenuState != null ? navigationMenuState.sections : null;
                    return list != null ? list : k8.q_2.d;
                }
                case 8: {
                    WebView webView = (WebView) obj;
                    v8.l_2.e(webView, "$this$runOnUiThread");
                    // WebView methods must be called on the main thread, so this case must be
                    // invoked there.
                    webView.goBack();
                    return j8.m_2.a;
                }
                case 9: {
                    hd.a_2 module = (hd.a_2) obj;
                    v8.l_2.e(module, "$this$module");
                    n8.g_2 definition = new n8.g_2(1);
                    dd.b_2 factoryKind = dd.b_2.Factory;
                    v8.e_2 type = v8.u_2.a(InjectedComponent.class);
                    jd.b_2 scopeQualifier = kd.b_2.c;
                    // Registers InjectedComponent with the module using the Factory kind.
                    dd.a_2 beanDefinition = new dd.a_2<>(scopeQualifier, type, definition, factoryKind);
                    module.a(new fd.a_2<>(beanDefinition));
                    return j8.m_2.a;
                }
                default: {
                    nc.g_2 entry = (nc.g_2) obj;
                    mc.z_2 root = nc.e_2.h;
                    v8.l_2.e(entry, "entry");
                    return nc.e_2.a_2.a(entry.a);
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, leaves invoke with its own type and without being
            // wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of type erasure, this cast is never checked at run time, so checked exceptions
        // pass through as they are.
        throw (T) thrown;
    }
}
