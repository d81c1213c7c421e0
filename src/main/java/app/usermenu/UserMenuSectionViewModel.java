/*
 * Builds the flat list of view models for one user-menu page from the API response. The list
 * starts with the optional parent section. Then, for each menu section, comes an optional heading
 * followed by that section's links, and the list ends with a close item when showCloseMenu is set.
 * Each link gets a ShowCallback holding this view model and the link. The first link of a section
 * without a heading shows its heading space instead.
 */
package app.usermenu;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import androidx.lifecycle.ViewModel;

import app.api.MenuLink;
import app.api.MenuSection;
import app.api.UserMenuApiResponse;
import app.binding.MenuFooterViewModel;
import app.content.modal.ShowCallback;
import app.resources.ResourceProvider;
import app.login.TaskAction;
import app.resources.StringRes;
import app.style.UserMenuStyle;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

public final class UserMenuSectionViewModel extends ViewModel {
    public final ResourceProvider resourceProvider;
    public final UserMenuApiResponse userMenu;
    public final UserMenuStyle style;
    public final boolean showCloseMenu;
    public final Function1<MenuLink, Unit> onClickLink;
    public final Function0<Unit> onClickClose;
    public final ViewModel parentSection;
    public final String title;
    /**
     * The items are of several view model types, so the list is raw; the binders shown here each
     * cast to their own type.
     */
    public final ArrayList items;

    public UserMenuSectionViewModel(ResourceProvider resourceProvider,
                                    UserMenuApiResponse userMenu,
                                    UserMenuStyle style,
                                    boolean showCloseMenu,
                                    Function1 onClickLink,
                                    TaskAction onClickClose,
                                    MenuFooterViewModel parentSection) {
        this.resourceProvider = resourceProvider;
        this.userMenu = userMenu;
        this.style = style;
        this.showCloseMenu = showCloseMenu;
        this.onClickLink = onClickLink;
        this.onClickClose = onClickClose;
        this.parentSection = parentSection;
        title = userMenu.title;
        Iterable<MenuSection> sections = (Iterable) userMenu.menuSections;
        ArrayList list = new ArrayList<>();
        Iterator<MenuSection> iterator = sections.iterator();
        // holds a section's heading item, and the empty list again once the loop is done
        List optionalItems;
        while (true) {
            boolean hasNext = iterator.hasNext();
            // Reset on every pass, so a section without a heading adds no heading item. After the
            // loop, the value left here is the empty list used below when there is no parent.
            optionalItems = EmptyList.INSTANCE;
            if (!hasNext) {
                break;
            }
            MenuSection section = iterator.next();
            // A blank heading counts as none; for example, "  " gives no heading item.
            String heading = section.heading == null || StringsKt.isBlank(section.heading) ? null : section.heading;
            UserMenuStyle sectionStyle = this.style;
            UserMenuSectionHeadingViewModel headingItem;
            if (heading != null) {
                headingItem = new UserMenuSectionHeadingViewModel(heading, sectionStyle);
            } else {
                headingItem = null;
            }
            if (headingItem != null) {
                optionalItems = CollectionsKt.listOf(headingItem);
            }
            Collection headingItems = (Collection) optionalItems;
            Iterable<MenuLink> links = (Iterable) section.links;
            // Presized to the link count when links is a Collection, and to 10 otherwise.
            ArrayList linkItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(links, 10));
            int index = 0;
            for (Object o : links) {
                int nextIndex = index + 1;
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                MenuLink link = (MenuLink) o;
                // the first link shows the heading space when its section has no heading
                boolean showHeadingSpace;
                // For a section with a null heading and links L1, L2 and L3, only L1 gets
                // showHeadingSpace true. In a section titled "Account" no link does, because the
                // heading item's spacer is shown instead.
                if (index == 0) {
                    String sectionHeading = section.heading;
                    if (sectionHeading == null || StringsKt.isBlank(sectionHeading)) {
                        showHeadingSpace = true;
                    } else {
                        showHeadingSpace = false;
                    }
                } else {
                    showHeadingSpace = false;
                }
                linkItems.add(new UserMenuSectionLinkViewModel(link, sectionStyle, showHeadingSpace, new ShowCallback(3, this, link)));
                index = nextIndex;
            }
            // Appends the heading items and then the links to list, keeping the section order.
            CollectionsKt.toCollection(CollectionsKt.plus(headingItems, linkItems), list);
        }
        if (this.showCloseMenu) {
            String closeTitle = this.userMenu.closeLabel;
            // A null closeLabel falls back to the close_menu string resource; an empty label is
            // kept as it is.
            String closeMenuTitle = closeTitle == null ? this.resourceProvider.getString(StringRes.close_menu) : closeTitle;
            list.add(new CloseUserMenuViewModel(closeMenuTitle, this.onClickClose));
        }
        ViewModel parent = this.parentSection;
        // Example: parent P, one section "A" with links L1 and L2, and showCloseMenu true give [P,
        // heading A, L1, L2, close]. Without a parent, the empty optionalItems adds nothing in
        // front.
        items = (ArrayList) CollectionsKt.plus((Iterable) (parent != null ? CollectionsKt.listOf(parent) : optionalItems), list);
    }
}
