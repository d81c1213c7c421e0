/*
 * Parses a menus response into two independent optional parts: a user menu from "user" and a
 * navigation menu state from "navigation". Each part is null when its key is missing or not an
 * object, and the user menu is also null when it has no sections. Both parse their sections
 * through MenuSection.MenuSectionParser. Equality and hashing allow either field to be null.
 */
package app.api;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;

import app.json.JsonUtils;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class MenusApiResponse {
    public final NavigationMenuState navigationMenuApiResponse;
    /**
     * Either field may be null; equals, hashCode and toString all allow for that.
     */
    public final UserMenuApiResponse userMenuApiResponse;

    public MenusApiResponse(UserMenuApiResponse userMenuApiResponse, NavigationMenuState navigationMenuState) {
        this.userMenuApiResponse = userMenuApiResponse;
        this.navigationMenuApiResponse = navigationMenuState;
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MenusApiResponse)) {
            return false;
        }
        MenusApiResponse menusApiResponse = (MenusApiResponse) obj;
        return Intrinsics.areEqual(this.userMenuApiResponse, menusApiResponse.userMenuApiResponse) && Intrinsics.areEqual(this.navigationMenuApiResponse, menusApiResponse.navigationMenuApiResponse);
    }

    public final int hashCode() {
        UserMenuApiResponse userMenuApiResponse = this.userMenuApiResponse;
        int hashCode = (userMenuApiResponse == null ? 0 : userMenuApiResponse.hashCode()) * 31;
        NavigationMenuState navigationMenuState = this.navigationMenuApiResponse;
        return hashCode + (navigationMenuState != null ? navigationMenuState.hashCode() : 0);
    }

    public final String toString() {
        return "MenusApiResponse(userMenuApiResponse=" + this.userMenuApiResponse + ", navigationMenuApiResponse=" + this.navigationMenuApiResponse + ")";
    }

    public static final class MenusApiResponseParser {
        public static MenusApiResponse parse(JsonNode rootNode) {
            UserMenuApiResponse userMenuApiResponse;
            MenuFooter menuFooter = null;
            NavigationMenuState navigationMenuState = null;
            // A "user" value that is present but not an object counts as absent.
            JsonNode jsonNode = rootNode.get("user");
            EmptyList emptyList = EmptyList.INSTANCE;
            if (jsonNode != null) {
                if (!JsonUtils.isObject(jsonNode)) {
                    jsonNode = null;
                }
                if (jsonNode != null) {
                    List list;
                    JsonNode jsonNode2 = jsonNode.get("sections");
                    if (jsonNode2 != null) {
                        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(jsonNode2, 10));
                        list = arrayList;
                        for (JsonNode sectionNode : jsonNode2) {
                            arrayList.add(MenuSection.MenuSectionParser.parse(sectionNode));
                        }
                    } else {
                        list = null;
                    }
                    if (list == null) {
                        list = emptyList;
                    }
                    // A user menu without sections is left out
                    if (list.isEmpty()) {
                        list = null;
                    }
                    if (list != null) {
                        String text = JsonUtils.getText("title", jsonNode);
                        // A missing user menu title becomes the empty string, so the stored title
                        // is never null.
                        if (text == null) {
                            text = "";
                        }
                        String text2 = JsonUtils.getText("image", jsonNode);
                        String text3 = JsonUtils.getText("titleOpen", jsonNode);
                        String text4 = JsonUtils.getText("titleClose", jsonNode);
                        Boolean bool = JsonUtils.getBoolean("showUnreadMessageCountBadges", jsonNode);
                        // The constructor takes title, image, sections, titleOpen, titleClose and
                        // the unread-badge flag, in that order.
                        userMenuApiResponse = new UserMenuApiResponse(text, text2, list, text3, text4, bool);
                    } else {
                        userMenuApiResponse = null;
                    }
                } else {
                    userMenuApiResponse = null;
                }
            } else {
                userMenuApiResponse = null;
            }
            JsonNode jsonNode3 = rootNode.get("navigation");
            // A "navigation" value that is missing or not an object leaves navigationMenuState
            // null.
            if (jsonNode3 != null) {
                if (!JsonUtils.isObject(jsonNode3)) {
                    jsonNode3 = null;
                }
                if (jsonNode3 != null) {
                    if (!JsonUtils.isObject(jsonNode3)) {
                        jsonNode3 = null;
                    }
                    if (jsonNode3 != null) {
                        String text5 = JsonUtils.getText("title", jsonNode3);
                        if (text5 == null) {
                            // A missing navigation title becomes the empty string.
                            text5 = "";
                        }
                        String text6 = JsonUtils.getText("image", jsonNode3);
                        JsonNode jsonNode4 = jsonNode3.get("sections");
                        ArrayList arrayList3;
                        if (jsonNode4 != null) {
                            arrayList3 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(jsonNode4, 10));
                            for (JsonNode sectionNode : jsonNode4) {
                                arrayList3.add(MenuSection.MenuSectionParser.parse(sectionNode));
                            }
                        } else {
                            arrayList3 = null;
                        }
                        // Unlike the user menu, the navigation state is kept even when it has no
                        // sections, holding the shared empty list.
                        List sections = arrayList3 == null ? emptyList : arrayList3;
                        JsonNode jsonNode5 = jsonNode3.get("siteSearchForm");
                        MenuSearchInput searchInput;
                        if (jsonNode5 != null) {
                            // A JSON null "siteSearchForm" counts as absent, but any other value,
                            // even a non-object, still builds a MenuSearchInput.
                            if (jsonNode5.isNull()) {
                                jsonNode5 = null;
                            }
                            if (jsonNode5 != null) {
                                String text7 = JsonUtils.getText("actionURL", jsonNode5);
                                String text8 = JsonUtils.getText("textInputName", jsonNode5);
                                String text9 = JsonUtils.getText("textInputPlaceholder", jsonNode5);
                                searchInput = new MenuSearchInput(text7, text8, text9);
                            } else {
                                searchInput = null;
                            }
                        } else {
                            searchInput = null;
                        }
                        JsonNode jsonNode6 = jsonNode3.get("footer");
                        if (jsonNode6 != null) {
                            String text10 = JsonUtils.getText("html", jsonNode6);
                            String text11 = JsonUtils.getText("siteText", jsonNode6);
                            String text12 = JsonUtils.getText("siteTextURL", jsonNode6);
                            JsonNode node = JsonUtils.getNode("height", jsonNode6);
                            // height goes through asInt, so 48 or "48" give 48 and a non-numeric
                            // value gives 0; a missing height gives null.
                            MenuFooter footer = new MenuFooter(text10, text11, text12, node != null ? Integer.valueOf(node.asInt()) : null);
                            // The footer is only kept when it has some visible text
                            if (text11 != null && !StringsKt.isBlank(text11) || text10 != null && !StringsKt.isBlank(text10)) {
                                menuFooter = footer;
                            }
                        }
                        String text13 = JsonUtils.getText("titleOpen", jsonNode3);
                        String text14 = JsonUtils.getText("titleClose", jsonNode3);
                        // menuFooter stays null unless a footer passed the check above.
                        navigationMenuState = new NavigationMenuState(text5, text6, sections, searchInput, menuFooter, text13, text14);
                    }
                }
            }
            // Either argument can be null, independently of the other.
            return new MenusApiResponse(userMenuApiResponse, navigationMenuState);
        }
    }
}
