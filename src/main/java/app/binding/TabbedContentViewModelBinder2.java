package app.binding;

import android.os.Build;
import android.widget.FrameLayout;

import androidx.lifecycle.ViewModel;
import app.binder.FlowCollectors;
import app.binder.ViewBinder;
import app.concurrent.TaskScope;
import app.container.Container;
import app.databinding.TabbedContentBinding;
import app.inject.InjectionComponent;
import app.lang.LazyValue;
import app.lazy.LazyExtensionsKt;
import app.ui.ViewExtensions;
import app.viewbinding.Binding;

public final class TabbedContentViewModelBinder2 implements ViewBinder {
	/**
	 * Resolved on first access through DependencyLookup, not at construction.
	 */
	public final LazyValue dependencies;

	public TabbedContentViewModelBinder2() {
		this.dependencies = LazyExtensionsKt.lazyOf(new DependencyLookup(this));
	}

	/**
	 * The binding must be a TabbedContentBinding and the view model a ScreenViewModel, or the
	 * casts throw.
	 */
	@Override
	public final void bind(TaskScope coroutineScope, Binding binding, ViewModel viewModel) {
		TabbedContentBinding binding2 = (TabbedContentBinding) binding;
		ScreenViewModel viewModel2 = (ScreenViewModel) viewModel;
		// Older platforms need the window insets applied by hand
		if (Build.VERSION.SDK_INT < 29) {
			FrameLayout root = binding2.root;
			FlowCollectors.launchCollect(ViewExtensions.observeInsets(root), coroutineScope, new TabbedContentInsetsApplier(binding2, null));
		}
		// The background follows the theme state; content is collected separately so either can
		// change alone.
		TabbedContentBindContinuation backgroundBlock = new TabbedContentBindContinuation(binding2, null);
		FlowCollectors.launchCollectState(viewModel2.themeState, coroutineScope, backgroundBlock);
		FlowCollectors.launchCollectLatest(viewModel2.contentState, coroutineScope, new TabbedContentStateContinuation(binding2, this, null));
	}

	/**
	 * Always the global container.
	 */
	@Override
	public final Container getContainer() {
		return InjectionComponent.Defaults.globalContainer();
	}
}
