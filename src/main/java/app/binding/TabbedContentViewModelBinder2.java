/*
 * Binds a tabbed content screen inside the caller's coroutine scope. On platforms before API 29 it
 * also collects window insets into the root. It then collects the view model's theme into the
 * background step, and its state into the block from app.binding.TabbedContentBinding. The
 * BinderFactory is looked up from Koin lazily, on first use.
 */
package app.binding;

import android.os.Build;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;
import app.ui.BindingUtils;
import app.ui.ViewBinder;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import app.databinding.TabbedContentBinding;
import org.koin.core.context.GlobalContext;
import kotlin.Lazy;
import app.viewbinding.BinderFactory;
import kotlin.LazyKt;
import app.ui.ViewExtensions;
import androidx.viewbinding.ViewBinding;

public final class TabbedContentViewModelBinder2 implements ViewBinder {
	public final Lazy<BinderFactory> lazyDependency;

	public TabbedContentViewModelBinder2() {
		this.lazyDependency = LazyKt.lazy(new DependencyLookup(this));
	}

	@Override
	public final void bind(CoroutineScope coroutineScope, ViewBinding binding, ViewModel viewModel) {
		TabbedContentBinding binding2 = (TabbedContentBinding) binding;
		ScreenViewModel viewModel2 = (ScreenViewModel) viewModel;
		// Older platforms need the window insets applied by hand
		if (Build.VERSION.SDK_INT < 29) {
			FrameLayout root = binding2.root;
			BindingUtils.collectIn(ViewExtensions.insetsFlow(root), coroutineScope, new TabbedContentInsetsApplier(binding2, null));
		}
		TabbedContentBindContinuation backgroundBlock = new TabbedContentBindContinuation(binding2, null);
		BindingUtils.collectStateIn(viewModel2.theme, coroutineScope, backgroundBlock);
		// The fully qualified name is needed because the imported databinding class has the same
		// simple name.
		BindingUtils.collectStateIn(viewModel2.state, coroutineScope, new app.binding.TabbedContentBinding(binding2, this).getBlock());
	}

	@Override
	public final Koin getKoin() {
		// The global Koin returned here is the instance DependencyLookup reads its scope registry
		// from.
		return GlobalContext.INSTANCE.get();
	}
}
