package toolbar;

import android.view.MenuItem;

import kotlin.jvm.functions.Function1;

public final class MenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    public final Function1 callback;

    public MenuItemClickListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // The callback must return a non-null Boolean; null fails on unboxing here.
        return (Boolean) callback.invoke(item);
    }
}
