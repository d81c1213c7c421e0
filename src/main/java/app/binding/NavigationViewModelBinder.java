/*
 * Binds a ContentViewModelBinding to a NavigationViewModel by launching a ContentBindJob in the
 * caller's coroutine scope, so the binding's work lasts only as long as that scope. Config and the
 * BinderFactory come from Koin lazily: each is resolved on first access, at most once per binder
 * instance.
 */
package app.binding;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import app.ui.ViewBinder;
import app.databinding.ContentViewModelBinding;
import kotlin.Lazy;
import app.core.Config;
import app.viewbinding.BinderFactory;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public final class NavigationViewModelBinder implements ViewBinder {
    public final Lazy<Config> config;
    public final Lazy<BinderFactory> binderFactory;

    public NavigationViewModelBinder() {
        LazyThreadSafetyMode[] modes = LazyThreadSafetyMode.values();
        // With SYNCHRONIZED, concurrent first accesses wait for one another, so each Lazy runs its
        // provider only once.
        this.binderFactory = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new NavManagerProvider(this));
        this.config = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ConfigProvider(this));
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        ContentViewModelBinding binding = (ContentViewModelBinding) viewBinding;
        NavigationViewModel viewModel2 = (NavigationViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel2, "viewModel");
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ContentBindJob(viewModel2, this, binding).getBlock());
    }

    /**
     * Koin lookups made through this component, including those of both lazy providers, use the
     * global context, which must already be started when they first run.
     */
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
