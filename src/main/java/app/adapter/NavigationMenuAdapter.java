package app.adapter;

import java.util.List;

import kotlinx.coroutines.CoroutineScope;

/**
 * The navigation drawer's adapter (Koin factory with parameters scope and entries).
 */
public final class NavigationMenuAdapter extends BindingAdapter {
    public NavigationMenuAdapter(CoroutineScope scope, List<? extends Entry<?>> entries) {
        super(scope, entries);
    }
}
