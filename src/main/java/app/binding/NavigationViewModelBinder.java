package app.binding;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import app.core.ViewBinder;
import app.databinding.NavigationBinding;
import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class NavigationViewModelBinder implements ViewBinder {
    public final Lazy config;
    public final Lazy navManager;

    public NavigationViewModelBinder() {
        LazyThreadSafetyMode[] modes = LazyThreadSafetyMode.values();
        // Both dependencies are Lazy values, so they are resolved on first use, not when the
        // binder is built.
        this.navManager = bc.g_2.i(new NavManagerProvider(this));
        this.config = bc.g_2.i(new ConfigProvider(this));
    }

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        // These casts throw ClassCastException if a caller passes another binding or view model
        // type.
        NavigationBinding binding = (NavigationBinding) viewBinding;
        NavigationViewModel viewModel2 = (NavigationViewModel) viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(binding, "binding");
        Intrinsics.checkNotNullParameter(viewModel2, "viewModel");
        f9.t1_2.c(coroutineScope, null, null, new ContentBindJob(viewModel2, this, binding, null), 3);
    }

    @Override
    public final q4.r_2 c() {
        return bd.a_2.a_3.a();
    }
}
