package app.usermenu;

import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import java.util.List;

import app.adapter.AdapterBinder;
import app.adapter.BindingAdapter;
import app.binding.MenuSectionsProvider;
import app.databinding.BinderHolder;
import app.ui.ViewBinder;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.DelayKt;

import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.parameter.ParametersHolder;

/**
 * Binds the user menu popup's list: one row per item of the UserMenuSectionViewModel (footer,
 * headings and links, close row), each drawn with its user-menu layout and bound by its binder.
 */
public final class UserMenuBinder implements ViewBinder {
    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel viewModel) {
        BinderHolder binding = (BinderHolder) viewBinding;
        UserMenuSectionViewModel userMenu = (UserMenuSectionViewModel) viewModel;
        ParametersHolder parameters = (ParametersHolder) new MenuSectionsProvider(coroutineScope, 1).invoke();
        BindingAdapter adapter = new BindingAdapter((CoroutineScope) parameters.get(0), (List) parameters.get(1));
        RecyclerView list = (RecyclerView) binding.getRoot();
        if (userMenu.style != null) {
            list.setBackgroundColor(userMenu.style.backgroundColor);
        }
        AdapterBinder.attach(list, adapter);
        adapter.submitItems(userMenu.items);
        // The rows bind later (on layout) in child scopes of this one: it stays active until the
        // popup's dismissal cancels it.
        BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (scope, continuation) -> DelayKt.awaitCancellation(continuation));
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
