/*
 * Binds one navigation menu link row. It wires root clicks to the view model's click handler,
 * fills the title, optional subtitle and optional icon, then styles them from the view model's
 * theme. Clicks arrive as a callback flow on the root view, collected in the given scope, so they
 * stop when that scope is cancelled. The icon URL from getActiveUrl decides both whether the icon
 * shows and which of the theme's two spacing styles the text container gets.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import app.databinding.NavigationMenuLinkViewModel2Binding;
import app.style.ViewStyler;
import app.ui.BindingUtils;
import app.ui.ViewBinder;
import app.ui.ClickFlowProducer;
import app.utils.NavigationTheme;
import app.utils.SpacingStyle;
import app.image.ImageLoading;
import kotlinx.coroutines.flow.FlowKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public final class NavigationMenuLinkViewBinder implements ViewBinder {

    public NavigationMenuLinkViewBinder() {
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel vm) {
        NavigationMenuLinkViewModel2Binding nmb = (NavigationMenuLinkViewModel2Binding) binding;
        NavigationMenuLinkViewModel menuVm = (NavigationMenuLinkViewModel) vm;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(nmb, "binding");
        Intrinsics.checkNotNullParameter(menuVm, "viewModel");
        View root = nmb.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // Each click on the root emits into the flow and runs a new MenuLinkClickCollector.
        BindingUtils.collectIn(FlowKt.callbackFlow(new ClickFlowProducer(root, null)), coroutineScope, new MenuLinkClickCollector(menuVm, null));
        TextView menu_link_title = nmb.menuLinkTitle;
        menu_link_title.setText(menuVm.title);
        TextView menu_link_subtitle = nmb.menuLinkSubtitle;
        String variable = menuVm.subtitle;
        menu_link_subtitle.setText(variable);
        // 8 is View.GONE and 0 is View.VISIBLE. The subtitle shows whenever it is non-null, so an
        // empty string still shows.
        int visibility = 8;
        menu_link_subtitle.setVisibility(variable != null ? 0 : 8);
        ImageView menuLinkIcon = nmb.menuLinkIcon;
        Intrinsics.checkNotNullExpressionValue(menuLinkIcon, "menuLinkIcon");
        // The icon is visible only when getActiveUrl yields an icon URL. Each call to it parses
        // the icon URL again.
        if (menuVm.getActiveUrl() != null) {
            visibility = 0;
        }
        menuLinkIcon.setVisibility(visibility);
        menuLinkIcon.setContentDescription(menuVm.contentDescription);
        // The image load gets the same URL, which is null when the icon is hidden.
        ImageLoading.loadImage(menuLinkIcon, menuVm.getActiveUrl(), null);
        NavigationTheme theme = menuVm.theme;
        root.setBackgroundColor(theme.backgroundColor);
        int iArr[] = new int[2];
        iArr[0] = theme.pressedColor;
        iArr[1] = theme.normalColor;
        // The first matching state set wins: pressed uses pressedColor, and the empty set matches
        // every other state and uses normalColor. With the empty set first, the pressed color
        // would never apply.
        menu_link_title.setTextColor(new ColorStateList(new int[][]{new int[]{android.R.attr.state_pressed}, new int[0]}, iArr));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the theme sizes are raw pixels.
        menu_link_title.setTextSize(0, theme.textSize);
        menu_link_subtitle.setTextColor(theme.subtitleColor);
        menu_link_subtitle.setTextSize(0, theme.subtitleSize);
        SpacingStyle variable4;
        // Spacing follows the icon: activeSpacing with an icon, inactiveSpacing without one.
        if (menuVm.getActiveUrl() != null) {
            variable4 = menuVm.theme.activeSpacing;
        } else {
            variable4 = menuVm.theme.inactiveSpacing;
        }
        LinearLayout navMenuTextContainer = nmb.navMenuTextContainer;
        Intrinsics.checkNotNullExpressionValue(navMenuTextContainer, "navMenuTextContainer");
        ViewStyler.apply(navMenuTextContainer, variable4);
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
