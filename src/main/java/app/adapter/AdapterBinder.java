package app.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts an adapter on a RecyclerView, with a vertical list layout if it has none.
 */
public final class AdapterBinder {
    private AdapterBinder() {
    }

    public static void attach(RecyclerView recyclerView, RecyclerView.Adapter<?> adapter) {
        if (recyclerView.getLayoutManager() == null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        }
        recyclerView.setAdapter(adapter);
    }
}
