/*
 * Bundles many unrelated one-argument callbacks into one Function1 class: the kind given to the
 * constructor picks which branch of invoke runs, and the argument is cast to whatever that branch
 * expects, so a kind paired with the wrong argument type fails with ClassCastException. The
 * branches cover WebView actions, turning JSON strings into response objects, serialising menu
 * state into a JSON string, picking fields or fallbacks out of nullable state, and filling Koin
 * modules. Any Throwable from a branch, checked ones included, leaves invoke unchanged through
 * rethrow.
 */
package app.activity;

import android.webkit.WebView;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import app.api.ApiResult;
import app.api.HelloResponse;
import app.api.LocateSiteApiResponse;
import app.api.MenuFooter;
import app.api.MenuSearchInput;
import app.api.MenuSection;
import app.api.MenusApiResponse;
import app.api.MultiActionLambda;
import app.api.NavigationMenuState;
import app.api.NodeWriter;
import app.api.UnexpectedCommandException;
import app.api.UserMenuApiResponse;

import app.content.PipelineSelection;

import app.di.Defaults;

import app.json.JsonUtils;

import app.resources.ResourceProvider;
import app.resources.AndroidResourceProvider;

import app.settings.SettingsRepository;
import app.settings.SettingsStore;

import app.web.DefaultPageStyle;
import app.web.PageInfo;
import app.web.PageStyle;

import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.android.ext.koin.ModuleExtKt;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class ActionDispatcher implements Function1 {
    /**
     * Selects the branch of invoke and is fixed at construction; values 0 to 11 have their own
     * cases, and every other value, negative ones included, falls to the default module-include
     * branch.
     */
    public final int kind;

    public ActionDispatcher(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            int i = this.kind;
            // Both stay null unless a branch assigns them, so cases 2, 7 and 8 return returnValue
            // as their null result when the input is null or empty.
            Map promptMap = null;
            Object returnValue = null;
            switch (i) {
                case 0:
                    WebView pausedView = (WebView) obj;
                    Intrinsics.checkNotNullParameter(pausedView, "$this$createWebViewAndPerformAction");
                    // pauseTimers acts on every WebView in the process, not only this one, so a
                    // freshly created WebView is enough to pause all of them.
                    pausedView.pauseTimers();
                    return Unit.INSTANCE;
                case 1:
                    String helloJson = (String) obj;
                    Intrinsics.checkNotNullParameter(helloJson, "it");
                    // The whole string is the hello payload here, unlike case 4, which checks a
                    // command wrapper first and parses only its "response" child.
                    JsonNode information = JsonUtils.readTree(helloJson);
                    return HelloResponse.Parser.parse(information);
                case 2:
                    MenusApiResponse menus = (MenusApiResponse) obj;
                    // A null menus value skips all serialisation and returns null, not an empty
                    // JSON object.
                    if (menus != null) {
                        ObjectMapper mapper = new ObjectMapper();
                        ObjectNode result = mapper.createObjectNode();
                        Intrinsics.checkNotNull(result);
                        UserMenuApiResponse userMenu = menus.userMenuApiResponse;
                        // The "user" key is written only when a user menu exists; otherwise the
                        // output has no "user" key at all rather than a null one.
                        if (userMenu != null) {
                            ObjectNode user = result.putObject("user");
                            Intrinsics.checkNotNull(user);
                            user.put("title", userMenu.title);
                            user.put("image", userMenu.iconUrl);
                            ArrayNode sections = user.putArray("sections");
                            Iterable<MenuSection> userSections = (Iterable) userMenu.menuSections;
                            // Only presizes the list: the real size when the sections are a
                            // Collection, otherwise 10.
                            int numItems = CollectionsKt.collectionSizeOrDefault(userSections, 10);
                            ArrayList newValues = new ArrayList(numItems);
                            for (MenuSection menuSection : userSections) {
                                // Throws NullPointerException for a null section before it reaches
                                // NodeWriter.
                                menuSection.getClass();
                                NodeWriter other = new NodeWriter(menuSection, 0);
                                newValues.add(JsonUtils.writeNode(other));
                            }
                            // Sections keep their source order, since they are collected in
                            // iteration order and appended with one addAll.
                            sections.addAll(newValues);
                            user.put("titleOpen", userMenu.openLabel);
                            user.put("titleClose", userMenu.closeLabel);
                        }
                        NavigationMenuState navigationMenu = menus.navigationMenuApiResponse;
                        // Same shape as the user block, plus optional "siteSearchForm" and
                        // "footer" objects; each of those keys is absent when its source field is
                        // null.
                        if (navigationMenu != null) {
                            ObjectNode navigation = result.putObject("navigation");
                            Intrinsics.checkNotNull(navigation);
                            String title = navigationMenu.title;
                            navigation.put("title", title);
                            String image = navigationMenu.image;
                            navigation.put("image", image);
                            ArrayNode sections2 = navigation.putArray("sections");
                            Iterable<MenuSection> navigationSections = (Iterable) navigationMenu.sections;
                            int numItems2 = CollectionsKt.collectionSizeOrDefault(navigationSections, 10);
                            ArrayList newValues2 = new ArrayList(numItems2);
                            for (MenuSection menuSection2 : navigationSections) {
                                menuSection2.getClass();
                                NodeWriter other2 = new NodeWriter(menuSection2, 0);
                                newValues2.add(JsonUtils.writeNode(other2));
                            }
                            sections2.addAll(newValues2);
                            MenuSearchInput searchForm = navigationMenu.siteSearchForm;
                            if (searchForm != null) {
                                // Field names change on output: actionUrl becomes "actionURL",
                                // name becomes "textInputName", placeholder becomes
                                // "textInputPlaceholder".
                                navigation.set("siteSearchForm", JsonUtils.createObjectNode(node -> {
                                    node.put("actionURL", searchForm.actionUrl);
                                    node.put("textInputName", searchForm.name);
                                    node.put("textInputPlaceholder", searchForm.placeholder);
                                    return Unit.INSTANCE;
                                }));
                            }
                            MenuFooter footer = navigationMenu.footer;
                            if (footer != null) {
                                ObjectNode objectNode2 = (ObjectNode) navigation.set("footer", JsonUtils.writeNode(new MultiActionLambda(footer, 0)));
                            }
                            // Written after the optional keys, so with ObjectNode's insertion
                            // order "titleOpen" and "titleClose" come last in the navigation
                            // object.
                            navigation.put("titleOpen", navigationMenu.titleOpen);
                            navigation.put("titleClose", navigationMenu.titleClose);
                        }
                        // When both menus are null this serialises the empty object, giving "{}".
                        String json = mapper.writeValueAsString(result);
                        Intrinsics.checkNotNullExpressionValue(json, "writeValueAsString(...)");
                        returnValue = json;
                    }
                    return returnValue;
                case 3:
                    String locateJson = (String) obj;
                    Intrinsics.checkNotNullParameter(locateJson, "it");
                    JsonNode locateInfo = JsonUtils.readTree(locateJson);
                    // The fallback map emptyMap() is used when "prompt" is missing, or when reading
                    // it yields null.
                    JsonNode prompt = locateInfo.get("prompt");
                    if (prompt != null) {
                        promptMap = JsonUtils.readMap(prompt);
                        returnValue = promptMap;
                    }
                    if (returnValue == null) {
                        promptMap = MapsKt.emptyMap();
                        returnValue = promptMap;
                    }
                    // summary comes from the top level of the same tree; the prompt map paired
                    // with it is never null here, because a null read is replaced by emptyMap
                    // above.
                    String summary = JsonUtils.getString("summary", locateInfo);
                    return new LocateSiteApiResponse(summary, promptMap);
                case 4:
                    String responseJson = (String) obj;
                    Intrinsics.checkNotNullParameter(responseJson, "it");
                    JsonNode helloInfo = JsonUtils.readTree(responseJson);
                    // The command is checked against "hello" before the "response" child is read.
                    UnexpectedCommandException.CommandValidator.validateCommand(helloInfo, "hello");
                    JsonNode response = helloInfo.get("response");
                    // A missing "response" child makes get return null, which fails here instead
                    // of reaching the parser.
                    Intrinsics.checkNotNullExpressionValue(response, "get(...)");
                    return HelloResponse.Parser.parse(response);
                case 5:
                    // Cases 5 and 6 cast and read a field with no null check, so a null argument
                    // throws NullPointerException.
                    return ((ApiResult.SuccessResult) obj).deployHash;
                case 6:
                    return ((PipelineSelection) obj).pipelines;
                case 7:
                    NavigationMenuState navigationState = (NavigationMenuState) obj;
                    // Example: a state with zero sections yields null, the same as a null state,
                    // so an empty navigation menu reads as absent.
                    return navigationState != null && !navigationState.sections.isEmpty() ? navigationState : returnValue;
                case 8:
                    NavigationMenuState footerSource = (NavigationMenuState) obj;
                    // Null in gives null out; otherwise the footer is returned, and it may itself
                    // be null.
                    return footerSource != null ? footerSource.footer : returnValue;
                case 9:
                    PageInfo pageInfo = (PageInfo) obj;
                    PageStyle style;
                    // DefaultPageStyle.INSTANCE is used both when pageInfo is null and when its
                    // style is null, so this branch never returns null.
                    if (pageInfo != null) {
                        style = pageInfo.style;
                        if (style != null) {
                            return style;
                        }
                    }
                    style = DefaultPageStyle.INSTANCE;
                    return style;
                case 10:
                    WebView reloadedView = (WebView) obj;
                    Intrinsics.checkNotNullParameter(reloadedView, "$this$runOnUiThread");
                    // The cache, disk files included (true), is cleared before reload, so the
                    // reload cannot be served from what was cleared.
                    reloadedView.clearCache(true);
                    reloadedView.reload();
                    return Unit.INSTANCE;
                case 11:
                    Module module = (Module) obj;
                    Intrinsics.checkNotNullParameter(module, "$this$module");
                    // The provider wraps the Resources of the Android context registered with
                    // Koin, looked up from the scope at creation time.
                    Function2<Scope, ParametersHolder, ResourceProvider> definition = (scope, params) -> new AndroidResourceProvider(ModuleExtKt.androidContext(scope).getResources());
                    // All three registrations below share this Singleton kind, the root scope
                    // qualifier, no named qualifier (null) and no secondary types.
                    Kind kind = Kind.Singleton;
                    KClass type = Reflection.getOrCreateKotlinClass(ResourceProvider.class);
                    Qualifier rootQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
                    BeanDefinition beanDefinition = new BeanDefinition<>(rootQualifier, type, null, definition, kind, CollectionsKt.emptyList());
                    SingleInstanceFactory factory = new SingleInstanceFactory<>(beanDefinition);
                    // Indexes the factory under ResourceProvider, so lookups by that type find
                    // this singleton.
                    module.indexPrimaryType(factory);
                    boolean createdAtStart = module.get_createdAtStart();
                    // Each factory is also added to eagerInstances only when the module's _createdAtStart flag is set. A new
                    // registration must repeat this check.
                    if (createdAtStart) {
                        module.getEagerInstances().add(factory);
                    }
                    // SettingsStore and SettingsRepository follow the same four steps, with their
                    // factories taken from Defaults.
                    Defaults.ServiceFactoryA definition2 = new Defaults.ServiceFactoryA(2);
                    KClass type2 = Reflection.getOrCreateKotlinClass(SettingsStore.class);
                    BeanDefinition beanDefinition2 = new BeanDefinition<>(rootQualifier, type2, null, definition2, kind, CollectionsKt.emptyList());
                    SingleInstanceFactory factory2 = new SingleInstanceFactory<>(beanDefinition2);
                    module.indexPrimaryType(factory2);
                    if (createdAtStart) {
                        module.getEagerInstances().add(factory2);
                    }
                    Defaults.ServiceFactoryB definition3 = new Defaults.ServiceFactoryB(2);
                    KClass type3 = Reflection.getOrCreateKotlinClass(SettingsRepository.class);
                    BeanDefinition beanDefinition3 = new BeanDefinition<>(rootQualifier, type3, null, definition3, kind, CollectionsKt.emptyList());
                    SingleInstanceFactory factory3 = new SingleInstanceFactory<>(beanDefinition3);
                    module.indexPrimaryType(factory3);
                    if (createdAtStart) {
                        module.getEagerInstances().add(factory3);
                    }
                    return Unit.INSTANCE;
                default:
                    Module includingModule = (Module) obj;
                    Intrinsics.checkNotNullParameter(includingModule, "$this$module");
                    // Appends defaultSettingsA, then defaultSettingsB, to the including module's includedModules
                    // list. Repeated calls add them again.
                    Module[] newIncludes = {Defaults.defaultSettingsA, Defaults.defaultSettingsB};
                    List includes = includingModule.getIncludedModules();
                    Intrinsics.checkNotNullParameter(includes, "<this>");
                    includes.addAll((Collection) ArraysKt.asList(newIncludes));
                    return Unit.INSTANCE;
            }
        } catch (Throwable th) {
            // The Throwable leaves unchanged, so callers see the original exception type rather
            // than a wrapper.
            throw rethrow(th);
        }
    }

    // Rethrows checked exceptions (e.g. from Jackson) unchanged, without wrapping them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure means the cast to T does no runtime check, so the original object is
        // thrown; the RuntimeException return type only lets callers write throw rethrow(th), and
        // no value is ever returned.
        throw (T) thrown;
    }
}
