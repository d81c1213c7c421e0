package toolbar;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.ui.BindingUtils;
import app.ui.ViewBinder;

import org.koin.core.Koin;

import databinding.ToolbarBinding;

import org.koin.core.context.GlobalContext;

import app.ui.ViewExtensions;

import java.util.List;
import java.util.Objects;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

import welbemex.kurogo.views.Toolbar;

import theme.ToolbarTheme;

/**
 * Connects ToolbarViewModel state to the toolbar views, with one updater per flow.
 */
public final class ToolbarViewModelBinder implements ViewBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        // Any other binding or view model type fails these casts.
        ToolbarBinding binding = (ToolbarBinding) viewBinding;
        ToolbarViewModel viewModel = (ToolbarViewModel) model;
        Toolbar toolbar = binding.toolbar;
        // Insets drive left, top and right padding only; bottom padding is kept.
        BindingUtils.collectIn(ViewExtensions.insetsFlow(toolbar), coroutineScope, new ToolbarPaddingUpdater(binding, null));
        ToolbarVisibilityUpdater visibilityUpdater = new ToolbarVisibilityUpdater(binding, null);
        BindingUtils.collectStateIn(viewModel.visible, coroutineScope, visibilityUpdater);
        ToolbarTitleUpdater titleUpdater = new ToolbarTitleUpdater(binding, null);
        BindingUtils.collectStateIn(viewModel.displayTitle, coroutineScope, titleUpdater);
        ToolbarColorUpdater colorUpdater = new ToolbarColorUpdater(binding, null);
        Flow<ToolbarTheme> toolbarState = viewModel.toolbarState;
        BindingUtils.collectStateIn(FlowKt.filterNotNull(toolbarState), coroutineScope, colorUpdater);
        // Arity 5 is the four flow values plus the continuation.
        ToolbarConfigurationCombiner combiner = new ToolbarConfigurationCombiner(5, null);
        // The order must match the combiner's parameters: action, items, theme, then the
        // navigation-button flag. Reordering breaks its casts.
        Flow[] flows = {viewModel.resolvedNavigationAction, viewModel.menuItems, toolbarState, viewModel.hasNavigationAction};
        // Each combined emission clears and rebuilds the whole menu.
        BindingUtils.collectStateIn(FlowKt.combine(flows[0], flows[1], flows[2], flows[3], combiner), coroutineScope, new ToolbarMenuUpdater(binding, null));
        ToolbarLogoUpdater logoUpdater = new ToolbarLogoUpdater(binding, null);
        BindingUtils.collectStateIn(viewModel.imageUrl, coroutineScope, logoUpdater);
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ToolbarLaunchedUpdater(viewModel, coroutineScope, binding, null));
        ToolbarEnabledUpdater enabledUpdater = new ToolbarEnabledUpdater(binding, null);
        BindingUtils.collectIn(viewModel.isEnabled, coroutineScope, enabledUpdater);
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    /**
     * Combined state from which the navigation icon and the menu are rebuilt.
     */
    public static final class ToolbarConfiguration {
        public final NavigationAction navigationAction;
        public final List<MenuItemViewModel> menuItemViewModels;
        public final ToolbarTheme topNavigationBarTheme;
        public final boolean showNavigationButton;

        public ToolbarConfiguration(NavigationAction navigationAction, List<MenuItemViewModel> menuItemViewModels, ToolbarTheme topNavigationBarTheme, boolean showNavigationButton) {
            this.navigationAction = navigationAction;
            this.menuItemViewModels = menuItemViewModels;
            this.topNavigationBarTheme = topNavigationBarTheme;
            this.showNavigationButton = showNavigationButton;
        }

        @Override
        public final boolean equals(Object other) {
            // Compares all four fields. The shown navigation actions keep Object.equals, so
            // actions compare by identity.
            if (this == other) {
                return true;
            }
            if (!(other instanceof ToolbarConfiguration)) {
                return false;
            }
            ToolbarConfiguration configuration = (ToolbarConfiguration) other;
            NavigationAction otherAction = configuration.navigationAction;
            if (!Objects.equals(navigationAction, otherAction)) {
                return false;
            }
            if (!Objects.equals(menuItemViewModels, configuration.menuItemViewModels)) {
                return false;
            }
            if (!Objects.equals(topNavigationBarTheme, configuration.topNavigationBarTheme)) {
                return false;
            }
            return showNavigationButton == configuration.showNavigationButton;
        }

        @Override
        public final int hashCode() {
            NavigationAction action = navigationAction;
            // Chain: ((action*31 + items)*31 + theme)*31 + flag, with a null action or theme as 0.
            // For example hashes 1, 2, 3 and false (1237) give ((33*31+3)*31)+1237 = 33043.
            int actionHash = (action == null ? 0 : action.hashCode()) * 31;
            // menuItemViewModels is read without a null check here, so it must not be null.
            int itemsHash = (menuItemViewModels.hashCode() + actionHash) * 31;
            ToolbarTheme theme = this.topNavigationBarTheme;
            int themeHash = (itemsHash + (theme != null ? theme.hashCode() : 0)) * 31;
            return Boolean.hashCode(showNavigationButton) + themeHash;
        }

        @Override
        public final String toString() {
            return "ToolbarConfiguration(navigationAction=" + navigationAction + ", menuItemViewModels=" + menuItemViewModels
                    + ", topNavigationBarTheme=" + topNavigationBarTheme + ", showNavigationButton=" + showNavigationButton + ")";
        }
    }
}
