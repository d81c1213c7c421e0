/*
 * Turns one input into one output, picking one of eleven unrelated behaviours by the int kind
 * fixed at construction. Kinds 0, 1 and 3 parse JSON strings into response objects. Kind 2
 * serializes a HelloResponse back to a JSON string. Kinds 4 to 7 pull or pass through values from
 * API results and menu state. Kind 8 steps a WebView back, kind 9 adds a Koin factory definition
 * to a module, and any other kind filters zip entries. The only state is kind, and every Throwable
 * raised inside reaches the caller unchanged through sneakyThrow.
 */
package app.api;

import android.webkit.WebView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import menu.NavigationLink;
import app.activity.JsonConverters;
import app.activity.ModuleStateListener;
import app.di.InjectedComponent;
import app.json.JsonUtils;

import androidx.lifecycle.LiveData;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TransformingSequence;
import kotlin.text.StringsKt;
import okio.internal.ZipEntry;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Apart from kind, an instance holds no state, so one instance per kind can be reused for many
 * calls; an argument of the wrong type for the chosen kind fails with ClassCastException.
 */
public final class ApiDispatcher implements Function1 {
    /**
     * Selects the branch in invoke; values 0 to 9 have their own case and any other value,
     * negative ones included, falls to the zip-entry filter.
     */
    public final int kind;

    public ApiDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        // The try covers every case, so checked exceptions such as the JsonProcessingException
        // that writeValueAsString can throw leave this non-throwing invoke signature unchanged.
        try {
            switch (this.kind) {
                case 0: {
                    String it = (String) obj;
                    Intrinsics.checkNotNullParameter(it, "it");
                    // Kind 0 reads the registration fields from the top level of the parsed JSON;
                    // RegisterResponseParser reads the same seven keys from a nested "response"
                    // object after checking the command.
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
                    Intrinsics.checkNotNullParameter(it2, "it");
                    JsonNode json2 = JsonUtils.parseJson(it2);
                    JsonNode json3 = json2.get("sitegroups");
                    // "sitegroups" is required: if the key is absent the not-null check throws,
                    // whereas a missing "sites" object is tolerated below.
                    Intrinsics.checkNotNullExpressionValue(json3, "get(...)");
                    // sitegroups is built before the sites because the site mapper created below
                    // receives the finished list.
                    List sitegroups = JsonUtils.mapArray(json3, new JsonConverters(5));
                    Sequence sites = null;
                    JsonNode json4 = json2.get("sites");
                    if (json4 != null) {
                        Iterator<Map.Entry<String, JsonNode>> fields = json4.fields();
                        if (fields != null) {
                            // fields() yields each property of the "sites" object as a
                            // name-to-node entry, in document order.
                            sites = SequencesKt.asSequence(fields);
                        }
                    }
                    // A missing "sites" object falls back to an empty sequence rather than leaving sites
                    // null.
                    if (sites == null) {
                        sites = SequencesKt.emptySequence();
                    }
                    ModuleStateListener siteMapper = new ModuleStateListener(sitegroups, 2);
                    // TransformingSequence maps lazily; toList runs the mapper once per entry, so
                    // the result has one element per "sites" property, e.g. three properties give
                    // a three-element list.
                    List siteList = SequencesKt.toList(new TransformingSequence<>(sites, siteMapper));
                    return new SitesApiResponse(siteList, sitegroups);
                }
                case 2: {
                    HelloResponse helloResponse = (HelloResponse) obj;
                    // A null HelloResponse yields null instead of a JSON string.
                    Object json = null;
                    if (helloResponse != null) {
                        ObjectMapper mapper = new ObjectMapper();
                        ObjectNode node = mapper.createObjectNode();
                        // Output keys do not follow the field names, e.g. baseUrl is written as
                        // "rootURL", siteAuthority as "authority" and authFailedUrl as
                        // "authfailedURL".
                        node.put("version", helloResponse.appVersion);
                        node.put("appURL", helloResponse.appUrl);
                        node.put("rootURL", helloResponse.baseUrl);
                        node.put("homeURL", helloResponse.homeUrl);
                        node.put("authority", helloResponse.siteAuthority);
                        node.put("authfailedURL", helloResponse.authFailedUrl);
                        Authentication authentication = helloResponse.authentication;
                        if (authentication != null) {
                            // The "authentication" object is written only when authentication is
                            // non-null; otherwise the key is absent rather than null.
                            ObjectNode authenticationNode = node.putObject("authentication");
                            authenticationNode.put("required", authentication.required);
                            authenticationNode.put("authenticated", authentication.authenticated);
                            authenticationNode.put("authority", authentication.authority);
                            authenticationNode.put("authURL", authentication.authUrl);
                            authenticationNode.put("authFailureURL", authentication.authFailureUrl);
                            authenticationNode.put("externalLoginTokenAPI", authentication.externalLoginTokenApi);
                        }
                        // "tabInfo.tabs" is always written. It stays empty when tabInfo is not a
                        // Tabbed or has no tabs.
                        ArrayNode tabsNode = node.putObject("tabInfo").putArray("tabs");
                        TabConfiguration tabInfo = helloResponse.tabConfiguration;
                        Tabbed tabListInfo = tabInfo instanceof Tabbed ? (Tabbed) tabInfo : null;
                        if (tabListInfo != null) {
                            List<TabInfo> tabs = tabListInfo.tabInfos;
                            if (tabs != null) {
                                for (TabInfo tab : tabs) {
                                    ObjectNode tabNode = tabsNode.addObject();
                                    tabNode.put("id", tab.id);
                                    tabNode.put("title", tab.title);
                                    tabNode.put("rootURL", tab.rootUrl);
                                    // iconName is written under the key "iconType".
                                    tabNode.put("iconType", tab.iconName);
                                    tabNode.put("navbarImage", tab.navBarImage);
                                }
                            }
                        }
                        ArrayNode modulesNode = node.putArray("modules");
                        // modules and capabilities are iterated without null checks, so both lists
                        // must be non-null; empty lists give empty arrays.
                        for (Module module : helloResponse.modules) {
                            ObjectNode moduleNode = modulesNode.addObject();
                            moduleNode.put("id", module.id);
                            moduleNode.put("parentId", module.parentId);
                        }
                        // Written as the array of {name, value, enabled} that the parser reads back.
                        ArrayNode capabilitiesNode = node.putArray("capabilities");
                        for (Capability capability : helloResponse.capabilities) {
                            ObjectNode capabilityNode = capabilitiesNode.addObject();
                            capabilityNode.put("name", capability.name);
                            capabilityNode.put("value", capability.value);
                            capabilityNode.put("enabled", capability.enabled);
                        }
                        ApiEndpoints apiEndpoints = helloResponse.apiEndpoints;
                        if (apiEndpoints != null) {
                            // Endpoint keys use snake_case, unlike the camel-case keys elsewhere
                            // in this object.
                            ObjectNode endpointsNode = node.putObject("apiEndpoints");
                            endpointsNode.put("site_config", apiEndpoints.siteConfig);
                            endpointsNode.put("menus", apiEndpoints.menus);
                            endpointsNode.put("locate_site", apiEndpoints.locateSite);
                            endpointsNode.put("device_register", apiEndpoints.registerDevice);
                            endpointsNode.put("device_unregister", apiEndpoints.unregisterDevice);
                            endpointsNode.put("outbound_link", apiEndpoints.outboundLink);
                        }
                        // A serialization failure throws a checked JsonProcessingException, which
                        // passes out through the surrounding catch.
                        json = mapper.writeValueAsString(node);
                        Intrinsics.checkNotNullExpressionValue(json, "writeValueAsString(...)");
                    }
                    return json;
                }
                case 3: {
                    String json = (String) obj;
                    Intrinsics.checkNotNullParameter(json, "json");
                    JsonNode rootNode = JsonUtils.parseJson(json);
                    // The root is checked against the "hello" command before "response" is read,
                    // and a missing "response" key throws at the not-null check.
                    UnexpectedCommandException.CommandValidator.validateCommand(rootNode, "hello");
                    JsonNode responseNode = rootNode.get("response");
                    Intrinsics.checkNotNullExpressionValue(responseNode, "get(...)");
                    return HelloResponse.Parser.parse(responseNode);
                }
                case 4:
                    // Only a SuccessResult is accepted: another ApiResult subtype throws
                    // ClassCastException and null throws NullPointerException when the field is
                    // read.
                    return ((ApiResult.SuccessResult) obj).deployHash;
                case 5: {
                    Map.Entry it4 = (Map.Entry) obj;
                    Intrinsics.checkNotNullParameter(it4, "it");
                    Object key = it4.getKey();
                    // The key keeps whatever type the entry holds, while the value must be a
                    // JsonNode to be parsed into a NavigationLink.
                    NavigationLink link = NavigationLink.fromJson((JsonNode) it4.getValue());
                    return new Pair<>(key, link);
                }
                case 6:
                    // Returns the argument unchanged; the cast only checks that it is a LiveData.
                    return (LiveData) obj;
                case 7: {
                    NavigationMenuState navigationMenuState = (NavigationMenuState) obj;
                    // A null menu state and null sections both yield EmptyList.INSTANCE rather than
                    // null.
                    List<MenuSection> list = navigationMenuState != null ? navigationMenuState.sections : null;
                    return list != null ? list : EmptyList.INSTANCE;
                }
                case 8: {
                    WebView webView = (WebView) obj;
                    Intrinsics.checkNotNullParameter(webView, "$this$runOnUiThread");
                    // WebView methods must run on the UI thread, and this case does not switch
                    // threads itself.
                    webView.goBack();
                    return Unit.INSTANCE;
                }
                case 9: {
                    org.koin.core.module.Module module = (org.koin.core.module.Module) obj;
                    Intrinsics.checkNotNullParameter(module, "$this$module");
                    // The definition ignores scope and parameters and builds a new
                    // InjectedComponent each time it runs.
                    Function2<Scope, ParametersHolder, InjectedComponent> definition = (scope, params) -> new InjectedComponent();
                    Kind factoryKind = Kind.Factory;
                    KClass type = Reflection.getOrCreateKotlinClass(InjectedComponent.class);
                    Qualifier scopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                    // Defined in the root scope with no qualifier (null) and no secondary types
                    // (empty list), as a Factory, so each resolution creates a fresh instance.
                    BeanDefinition beanDefinition = new BeanDefinition<>(scopeQualifier, type, null, definition, factoryKind, CollectionsKt.emptyList());
                    // Indexing by primary type makes the definition resolvable by the
                    // InjectedComponent class alone.
                    module.indexPrimaryType(new FactoryInstanceFactory<>(beanDefinition));
                    return Unit.INSTANCE;
                }
                default: {
                    ZipEntry entry = (ZipEntry) obj;
                    Intrinsics.checkNotNullParameter(entry, "entry");
                    // Keeps entries whose name does not end in ".class", ignoring case, e.g.
                    // "res/a.txt" gives true and "x/B.CLASS" gives false.
                    return !StringsKt.endsWith(entry.getCanonicalPath().name(), ".class", true);
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; writing throw satisfies the compiler that this path ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is rethrown as is, while
        // the compiler treats it as unchecked.
        throw (T) thrown;
    }
}
