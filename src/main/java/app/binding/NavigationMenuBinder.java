package app.binding;

import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.CoroutineScope;

import app.adapter.AdapterBinder;
import app.adapter.NavigationMenuAdapter;
import app.binder.BindingUtils;
import app.binder.ViewBinder;
import app.databinding.NavigationMenuBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class NavigationMenuBinder implements ViewBinder<NavigationMenuBinding, NavigationMenuViewModel>
{
    @Override
    public final void bind(final CoroutineScope coroutineScope, final NavigationMenuBinding navigationMenuBinding, final NavigationMenuViewModel navigationMenuViewModel) {
        Intrinsics.checkNotNullParameter((Object)coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter((Object)navigationMenuBinding, "binding");
        Intrinsics.checkNotNullParameter((Object)navigationMenuViewModel, "viewModel");
        BindingUtils.collectIn(navigationMenuViewModel.theme, coroutineScope, new NavigationMenuBackgroundContinuation(navigationMenuBinding, null));
        final MenuSectionsProvider menuSectionsProvider = new MenuSectionsProvider(coroutineScope, 0);
        NavigationMenuAdapter navigationMenuAdapter;
        if ((Object) this instanceof bd.b_2) {
            navigationMenuAdapter = (NavigationMenuAdapter)((bd.b_2) (Object) this).a().a(menuSectionsProvider, Reflection.getOrCreateKotlinClass(NavigationMenuAdapter.class));
        }
        else {
            navigationMenuAdapter = (NavigationMenuAdapter)((kd.b_2) bd.a_2.a_3.a().b).b.a(menuSectionsProvider, Reflection.getOrCreateKotlinClass(NavigationMenuAdapter.class));
        }
        final RecyclerView recyclerView = navigationMenuBinding.navigationMenuItems;
        Intrinsics.checkNotNullExpressionValue((Object)recyclerView, "navigationMenuItems");
        AdapterBinder.attach(recyclerView, navigationMenuAdapter);
        BindingUtils.collectIn(navigationMenuViewModel.menuSections, coroutineScope, new NavigationMenuListContinuation(navigationMenuBinding, navigationMenuAdapter, null));
    }

    @Override
    public final q4.r_2 c() {
        return bd.a_2.a_3.a();
    }
}
