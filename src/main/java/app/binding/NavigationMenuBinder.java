/*
 * Connects a NavigationMenuViewModel to its NavigationMenuBinding inside a given coroutine scope.
 * bind first collects the theme flow to style the menu background. It then resolves a
 * NavigationMenuAdapter from Koin, passing a parameter provider built from the scope, and attaches
 * that adapter to the menu RecyclerView. Finally it collects the menu sections flow, handing each
 * emission and the same adapter to the list continuation.
 */
package app.binding;

import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.CoroutineScope;

import app.adapter.AdapterBinder;
import app.adapter.NavigationMenuAdapter;
import app.ui.BindingUtils;
import app.ui.ViewBinder;
import app.databinding.NavigationMenuBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import org.koin.core.Koin;
import org.koin.core.component.KoinScopeComponent;
import org.koin.core.context.GlobalContext;
import org.koin.core.registry.ScopeRegistry;

public final class NavigationMenuBinder implements ViewBinder<NavigationMenuBinding, NavigationMenuViewModel>
{
    @Override
    public final void bind(final CoroutineScope coroutineScope, final NavigationMenuBinding navigationMenuBinding, final NavigationMenuViewModel navigationMenuViewModel) {
        Intrinsics.checkNotNullParameter((Object)coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter((Object)navigationMenuBinding, "binding");
        Intrinsics.checkNotNullParameter((Object)navigationMenuViewModel, "viewModel");
        // The theme collection is started first and runs in the given scope, independently of the
        // adapter setup below.
        BindingUtils.collectIn(navigationMenuViewModel.theme, coroutineScope, new NavigationMenuBackgroundContinuation(navigationMenuBinding, null));
        // Passed to Koin's get as the parameter source used when the adapter is resolved.
        final MenuSectionsProvider menuSectionsProvider = new MenuSectionsProvider(coroutineScope, 0);
        NavigationMenuAdapter navigationMenuAdapter;
        // Uses the component's own Koin scope when this binder is a KoinScopeComponent, otherwise
        // the global root scope; the null argument means no qualifier.
        if ((Object) this instanceof KoinScopeComponent) {
            navigationMenuAdapter = (NavigationMenuAdapter)((KoinScopeComponent) (Object) this).getScope().get(Reflection.getOrCreateKotlinClass(NavigationMenuAdapter.class), null, menuSectionsProvider);
        }
        else {
            // GlobalContext.get throws if Koin has not been started, so binding requires a started
            // Koin context.
            navigationMenuAdapter = (NavigationMenuAdapter)((ScopeRegistry) GlobalContext.INSTANCE.get().getScopeRegistry()).getRootScope().get(Reflection.getOrCreateKotlinClass(NavigationMenuAdapter.class), null, menuSectionsProvider);
        }
        final RecyclerView recyclerView = navigationMenuBinding.navigationMenuItems;
        Intrinsics.checkNotNullExpressionValue((Object)recyclerView, "navigationMenuItems");
        AdapterBinder.attach(recyclerView, navigationMenuAdapter);
        // The same adapter instance that was attached above receives every sections emission.
        BindingUtils.collectIn(navigationMenuViewModel.menuSections, coroutineScope, new NavigationMenuListContinuation(navigationMenuBinding, navigationMenuAdapter, null));
    }

    @Override
    public final Koin getKoin() {
        // Returns the globally started Koin instance rather than a scope of its own.
        return GlobalContext.INSTANCE.get();
    }
}
