/*
 * Prepares the splash screen when bound. It collects the root's window insets in the given
 * coroutine scope, with SplashPaddingCollector handling each value, and starts the busy box's
 * frame animation. The EmptyViewModel carries nothing used here and is only cast and null-checked.
 */
package app.binding;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import app.ui.ViewBinder;
import app.ui.BindingUtils;
import app.databinding.SplashViewModelBinding;
import app.ui.ViewExtensions;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public final class SplashScreenBinder implements ViewBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        SplashViewModelBinding binding = (SplashViewModelBinding) viewBinding;
        EmptyViewModel viewModel2 = (EmptyViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel2, "viewModel");
        ConstraintLayout root = binding.root;
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        // The insets flow is collected in coroutineScope, so the padding updates are tied to that
        // scope rather than to this call.
        BindingUtils.collectIn(ViewExtensions.insetsFlow(root), coroutineScope, new SplashPaddingCollector(binding, null));
        View splashBusyBox = binding.splashBusyBox;
        Intrinsics.checkNotNullExpressionValue(splashBusyBox, "splashBusyBox");
        Drawable background = splashBusyBox.getBackground();
        // The animation starts only when the background is an AnimationDrawable; any other
        // background, or none at all, is left alone without error.
        AnimationDrawable animationDrawable = background instanceof AnimationDrawable ? (AnimationDrawable) background : null;
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    @Override
    public final Koin getKoin() {
        // Lookups through this component use the global Koin context.
        return GlobalContext.INSTANCE.get();
    }
}
