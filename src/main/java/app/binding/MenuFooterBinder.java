package app.binding;

import android.widget.TextView;

import androidx.lifecycle.ViewModel;

import app.binding.views.MenuFooterBinding;
import app.ui.BindingUtils;
import app.ui.ClickFlowProducer;
import app.ui.ViewBinder;
import com.welbemex.beacon.http.FlowSources;

/**
 * Applies the footer's colors and text, and reports clicks to MenuFooterSelectionAction.
 */
public final class MenuFooterBinder implements ViewBinder {
    @Override
    public final void bind(f9.e0_2 coroutineScope, c2.a_2 binding, ViewModel viewModel) {
        MenuFooterBinding menuFooterBinding = (MenuFooterBinding) binding;
        MenuFooterViewModel menuFooterViewModel = (MenuFooterViewModel) viewModel;
        v8.l_2.e(coroutineScope, "coroutineScope");
        v8.l_2.e(menuFooterBinding, "binding");
        v8.l_2.e(menuFooterViewModel, "viewModel");
        int backgroundColor = menuFooterViewModel.colors.backgroundColor;
        TextView siteTextView = menuFooterBinding.footerText;
        siteTextView.setBackgroundColor(backgroundColor);
        siteTextView.setText(menuFooterViewModel.text);
        siteTextView.setTextColor(menuFooterViewModel.textColor);
        // Clicks are collected even when the footer is not clickable; MenuFooterSelectionAction
        // ignores them when siteUrl is null.
        siteTextView.setClickable(menuFooterViewModel.clickable);
        BindingUtils.collectIn(FlowSources.fromProducer(new ClickFlowProducer(siteTextView, null)), coroutineScope, new MenuFooterSelectionAction(menuFooterViewModel, null));
    }

    @Override
    public final q4.r_2 c() {
        return bd.a_2.a_3.a();
    }
}
