/*
 * Builds the Koin parameters for a list adapter: the coroutine scope plus an ordered list of
 * entries. Each entry ties a layout resource to the view model class shown with it and to the
 * inflater that creates its binding. The variant chosen at construction picks the set: 0 gives the
 * navigation menu entries, and any other value gives the user menu entries.
 */
package app.binding;

import java.util.ArrayList;

import app.R;
import app.adapter.BindingAdapter;
import kotlin.collections.ArraysKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.jvm.functions.Function0;
import org.koin.core.parameter.ParametersHolderKt;
import app.usermenu.CloseUserMenuInflater;
import app.usermenu.CloseUserMenuViewModel;
import app.usermenu.UserMenuFooterInflater;
import app.usermenu.UserMenuSectionHeadingInflater;
import app.usermenu.UserMenuSectionHeadingViewModel;
import app.usermenu.UserMenuSectionLinkInflater;
import app.usermenu.UserMenuSectionLinkViewModel;
import kotlin.collections.CollectionsKt;

/**
 * Pairs each menu view model with its layout and the inflater that creates its binding.
 */
public final class MenuSectionsProvider implements Function0 {

    /**
     * The variant is fixed for each instance, so one provider always yields the same set of
     * entries.
     */
    public MenuSectionsProvider(CoroutineScope scope, int variant) {
        this.variant = variant;
        this.scope = scope;
    }

    public final int variant;
    public final CoroutineScope scope;

    @Override
    public final Object invoke() {
        Object result;
        switch(variant) {
            // These four view model classes are the ones that
            // NavigationMenuViewModel.buildSections emits, so each item it produces has a matching
            // layout and inflater.
            case 0:
                result = ParametersHolderKt.parametersOf(new Object[]{scope, CollectionsKt.listOf(
                                new BindingAdapter.Entry[]{new BindingAdapter.Entry<>(R.layout.navigation_menu_section_heading_view_model2, SearchViewModel.class, NavigationMenuSectionHeadingInflater.INSTANCE), new BindingAdapter.Entry<>(R.layout.navigation_menu_section_header_view_model2, SectionHeaderViewModel.class, SectionHeaderBindingFactory.INSTANCE), new BindingAdapter.Entry<>(R.layout.navigation_menu_link_view_model2, NavigationMenuLinkViewModel.class, LinkBindingFactory.INSTANCE), new BindingAdapter.Entry<>(R.layout.navigation_menu_footer_view_model2, MenuFooterViewModel.class, FooterBindingFactory.INSTANCE)}
                        )});
                break;
            default:
                // The footer layout resource and the MenuFooterViewModel class are the same as in
                // variant 0, but a different inflater makes the binding.
                result = ParametersHolderKt.parametersOf(new Object[]{scope, CollectionsKt.listOf(
                                new BindingAdapter.Entry[]{new BindingAdapter.Entry<>(R.layout.user_menu_section_heading_view_model, UserMenuSectionHeadingViewModel.class, UserMenuSectionHeadingInflater.INSTANCE), new BindingAdapter.Entry<>(R.layout.user_menu_section_link_view_model, UserMenuSectionLinkViewModel.class, UserMenuSectionLinkInflater.INSTANCE), new BindingAdapter.Entry<>(R.layout.close_user_menu_view_model, CloseUserMenuViewModel.class, CloseUserMenuInflater.INSTANCE), new BindingAdapter.Entry<>(R.layout.navigation_menu_footer_view_model2, MenuFooterViewModel.class, UserMenuFooterInflater.INSTANCE)}
                        )});
                break;
        }
        return result;
    }
}
