/*
 * Applies a menu footer view model to the footer text view. The background colour, HTML-derived
 * text, text colour and clickability are set once, from fields the view model computed at
 * construction. Clicks on the text become a callback flow collected in the given scope by
 * MenuFooterSelectionAction, which opens the footer's site URL when there is one.
 */
package app.binding;

import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import app.databinding.NavigationMenuFooterViewModel2Binding;
import app.ui.BindingUtils;
import app.ui.ClickFlowProducer;
import app.ui.ViewBinder;
import kotlinx.coroutines.flow.FlowKt;
import androidx.viewbinding.ViewBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public final class MenuFooterBinder implements ViewBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
        NavigationMenuFooterViewModel2Binding menuFooterBinding = (NavigationMenuFooterViewModel2Binding) binding;
        MenuFooterViewModel menuFooterViewModel = (MenuFooterViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(menuFooterBinding, "binding");
        Intrinsics.checkNotNullParameter(menuFooterViewModel, "viewModel");
        int backgroundColor = menuFooterViewModel.colors.backgroundColor;
        TextView siteTextView = menuFooterBinding.footerText;
        siteTextView.setBackgroundColor(backgroundColor);
        siteTextView.setText(menuFooterViewModel.text);
        siteTextView.setTextColor(menuFooterViewModel.textColor);
        // Clickability follows whether the footer has a site URL; the click flow is collected
        // either way, and the action ignores footers without one.
        siteTextView.setClickable(menuFooterViewModel.clickable);
        BindingUtils.collectIn(FlowKt.callbackFlow(new ClickFlowProducer(siteTextView, null)), coroutineScope, new MenuFooterSelectionAction(menuFooterViewModel, null));
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
