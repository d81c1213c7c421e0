/*
 * Replaces the toolbar's menu items with a list holding only the captured item when invoked.
 */
package app.content

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import toolbar.MenuItemViewModel
import toolbar.ToolbarViewModel

class ContentStateUpdater(
    store: ToolbarViewModel,
    item: MenuItemViewModel,
) {
    private val store: ToolbarViewModel
    private val item: MenuItemViewModel

    init {
        this.store = store
        this.item = item
    }

    suspend operator fun invoke() {
        // The assignment runs on the main dispatcher, so the menu-item state is written from the
        // main thread whatever context the caller is in.
        withContext(Dispatchers.Main) {
            store.menuItems.value = listOf(item)
        }
    }
}
