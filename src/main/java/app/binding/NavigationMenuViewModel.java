/*
 * Turns a flow of navigation menu state and a flow of theme into LiveData the menu binds to, and
 * sends link clicks to the onLinkClick callback. The constructor converts both flows to LiveData
 * and derives four values from the menu state through mapper objects. It then wires two
 * MediatorLiveData: footerState, recomputed from hasFooter and isLoading, and menuSections,
 * recomputed from the links, theme, search and header values. buildSections turns a theme, search
 * input, sections and footer into the ordered item list.
 */
package app.binding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import app.activity.ActionDispatcher;
import app.activity.ModuleDependencies;
import app.activity.MultiProvider;
import app.activity.StateMapper;
import app.api.ApiDispatcher;
import app.api.MenuFooter;
import app.api.MenuLink;
import app.api.MenuSearchInput;
import app.api.MenuSection;
import app.api.NavigationMenuState;
import app.api.SwitchLambda;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.common.CommonMapper;
import kotlinx.coroutines.flow.Flow;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import androidx.lifecycle.FlowLiveDataConversions;
import app.utils.NavigationTheme;
import app.url.KgoUrl;
import toolbar.CloseDrawerNavigation;
import toolbar.NavigationAction;
import toolbar.NoNavigation;
import toolbar.OpenDrawerNavigation;

/**
 * Exposes present state and methods to present new states of the navigation menu.
 */
public final class NavigationMenuViewModel extends ViewModel {

    /**
     * onLinkClick is stored first; the link references that buildSections creates reach it through
     * this view model.
     */
    public NavigationMenuViewModel(Flow<NavigationMenuState> navigationMenuData, Flow<NavigationTheme> theme, Function1<KgoUrl, Unit> onLinkClick) {
        super();
        this.onLinkClick = onLinkClick;

        // The four derived values below all map from this one LiveData, so the menu flow is
        // collected once for all of them.
        LiveData navigationState = Transformations.map(FlowLiveDataConversions.asLiveData(navigationMenuData), new ActionDispatcher(7));
        hasFooter = Transformations.map(navigationState, new CommonMapper(8));
        // These casts rely on Transformations.map returning a MediatorLiveData.
        showSearch = (MediatorLiveData) Transformations.map(navigationState, new StateMapper(6));
        showHeader = (MediatorLiveData) Transformations.map(navigationState, new ActionDispatcher(8));
        showLinks = (MediatorLiveData) Transformations.map(navigationState, new ApiDispatcher(7));
        themeState = FlowLiveDataConversions.asLiveData(theme);
        this.theme = themeState;
        // Created with no value, so observers get nothing until something sets it.
        isLoading = new MutableLiveData<>();

        // The footer is recomputed whenever hasFooter or isLoading emits, and each updater is
        // given the mediator and this view model. Wrapping each updater in ChangeObserver makes
        // two observers equal when they wrap the same function.
        MediatorLiveData<NavigationAction> footer = new MediatorLiveData<>();
        LiveDataUpdater footerUpdater = new LiveDataUpdater(footer, this, 0);
        // A MediatorLiveData observes its sources only while it has active observers itself, so no
        // updater runs during construction.
        footer.addSource(hasFooter, new ChangeObserver(footerUpdater));
        SwitchLambda loadingUpdater = new SwitchLambda(3, footer, this);
        footer.addSource(isLoading, new ChangeObserver(loadingUpdater));
        footerState = footer;

        // The section list has four sources, each with its own updater; each updater is given the
        // mediator and this view model.
        MediatorLiveData<List<ViewModel>> sections = new MediatorLiveData<>();
        BindingLambda linksUpdater = new BindingLambda(0, sections, this);
        sections.addSource(showLinks, new ChangeObserver(linksUpdater));
        ScreenStateMapper themeRefresher = new ScreenStateMapper(sections, this, 1);
        sections.addSource(themeState, new ChangeObserver(themeRefresher));
        LiveDataUpdater searchUpdater = new LiveDataUpdater(sections, this, 1);
        sections.addSource(showSearch, new ChangeObserver(searchUpdater));
        ScreenStateMapper headerRefresher = new ScreenStateMapper(sections, this, 0);
        sections.addSource(showHeader, new ChangeObserver(headerRefresher));
        menuSections = sections;
    }

    public Flow<NavigationMenuState> menuFlow;
    public Flow<NavigationTheme> themeFlow;
    public final Function1<KgoUrl, Unit> onLinkClick;
    public final LiveData<Boolean> hasFooter;
    public final MediatorLiveData showSearch;
    public final MediatorLiveData showHeader;
    public final MediatorLiveData showLinks;
    public final LiveData themeState;
    /** The theme state, under the name that the binders and the section updaters read. */
    public final LiveData theme;
    public final MutableLiveData<Boolean> isLoading;
    public final MediatorLiveData<NavigationAction> footerState;
    public final MediatorLiveData<List<ViewModel>> menuSections;

    /**
     * Example: canClose true with hasFooter true gives CloseDrawerNavigation; canClose true with
     * hasFooter false gives OpenDrawerNavigation; canClose false gives NoNavigation, whatever
     * hasFooter is.
     */
    public static final NavigationAction createFooterState(NavigationMenuViewModel viewModel, boolean canClose, boolean hasFooter) {
        NavigationAction footerState;
        if (canClose && hasFooter) {
            footerState = new CloseDrawerNavigation(new MultiProvider(viewModel, 11));
        } else if (canClose && !hasFooter) {
            footerState = new OpenDrawerNavigation(new ModuleDependencies(viewModel, 5));
        } else {
            footerState = NoNavigation.INSTANCE;
        }
        return footerState;
    }

    /**
     * Returns an empty list while theme is null, because every item takes its colors from the
     * theme. Otherwise the order is the search item if present, then each section's header
     * followed by its links, then the footer if present.
     */
    public final List<ViewModel> buildSections(NavigationTheme theme, MenuSearchInput search, List<MenuSection> sections, MenuFooter footer) {
        List empty = EmptyList.INSTANCE;
        ArrayList result = null;
        Object footerItem = null;
        if (theme != null) {
            SearchViewModel searchViewModel;
            if (search != null) {
                SearchOpenLinkReference onSearchLinkClick = new SearchOpenLinkReference(1, this, NavigationMenuViewModel.class, "openLink", "openLink(Lexample/app/url/KgoUrl;)V", 0);
                searchViewModel = new SearchViewModel(search, theme, onSearchLinkClick);
            } else {
                searchViewModel = null;
            }
            if (footer != null) {
                int linkColor = theme.linkColor;
                int textColor = theme.textColor;
                int backgroundColor = theme.backgroundColor;
                FooterTheme footerTheme = new FooterTheme(backgroundColor, linkColor, textColor);
                ThemedMenuFooter themedFooter = new ThemedMenuFooter(footer, footerTheme);
                FooterOpenLinkReference onFooterLinkClick = new FooterOpenLinkReference(1, this, NavigationMenuViewModel.class, "openLink", "openLink(Lexample/app/url/KgoUrl;)V", 0);
                footerItem = new MenuFooterViewModel(themedFooter, onFooterLinkClick);
            }
            // A null search input or a null section list each add nothing instead of failing.
            Collection searchItems = (Collection) (searchViewModel != null ? CollectionsKt.listOf(searchViewModel) : empty);
            Iterable sectionList = (Iterable) (sections == null ? empty : sections);
            ArrayList sectionItems = new ArrayList<>();
            for (MenuSection section : (Iterable<MenuSection>) sectionList) {
                String heading = section.heading;
                SectionHeaderViewModel header = new SectionHeaderViewModel(heading, theme);
                Iterable<MenuLink> links = (Iterable) section.links;
                // Presizes the list to the link count when links is a Collection, and to 10
                // otherwise.
                int linkCount = CollectionsKt.collectionSizeOrDefault(links, 10);
                ArrayList linkItems = new ArrayList<>(linkCount);
                for (MenuLink link : links) {
                    // Each link gets its own click reference bound to this view model.
                    ConnectionErrorHandler linkClick = new ConnectionErrorHandler(1, this, NavigationMenuViewModel.class, "openLink", "openLink(Lexample/app/url/KgoUrl;)V",
                            0);
                    linkItems.add(new NavigationMenuLinkViewModel(link, theme, linkClick));
                }
                // The header goes before its links
                CollectionsKt.addAll(sectionItems, CollectionsKt.plus((Collection) CollectionsKt.listOf(header), linkItems));
            }
            List withSearch = CollectionsKt.plus(searchItems, sectionItems);
            // Example: a search input, one section with two links and a footer give 1 + (1 + 2) +
            // 1 = 5 items.
            result = (ArrayList) CollectionsKt.plus(withSearch, (Iterable) (footerItem != null ? CollectionsKt.listOf(footerItem) : empty));
            // Storing the list in footerItem makes it non-null, so the return below picks result
            // whenever a theme was given, even when there is no footer.
            footerItem = result;
        }
        return footerItem != null ? result : empty;
    }
}
