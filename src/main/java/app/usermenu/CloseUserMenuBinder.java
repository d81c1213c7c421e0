/*
 * Binds a CloseUserMenuViewModel to its layout. The root view acts as the close button and gets
 * the title as its content description. Each click it emits runs the view model's onClick through
 * CloseUserMenuBindContinuation within the given scope.
 */
package app.usermenu;

import android.view.View;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.ui.BindingUtils;
import app.ui.ClickFlowProducer;
import app.ui.ViewBinder;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import welbemex.kurogo.databinding.CloseUserMenuViewModelBinding;

/** [ViewBinder] of a [CloseUserMenuViewModel] */
public final class CloseUserMenuBinder implements ViewBinder {

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        CloseUserMenuViewModelBinding binding = (CloseUserMenuViewModelBinding) viewBinding;
        CloseUserMenuViewModel viewModel = (CloseUserMenuViewModel) model;

        View closeButton = binding.root;

        // No text is set on the view, so the title is exposed only to accessibility services.
        closeButton.setContentDescription(viewModel.title);

        BindingUtils.collectIn(FlowKt.callbackFlow(new ClickFlowProducer(closeButton, null)), coroutineScope,
                new CloseUserMenuBindContinuation(viewModel, null));
    }

    @Override
    public final Koin getKoin() {
        // Returns the global Koin instance, so this binder resolves against the application-wide
        // container.
        return GlobalContext.INSTANCE.get();
    }
}
