package app.usermenu

import app.R
import app.api.MenuFooter
import app.api.UserMenuApiResponse
import bottomnav.BottomNavBadge
import kotlinx.coroutines.launch
import toolbar.MenuItemViewModel

/**
 * The toolbar item that opens the user menu: titled with the menu's open label, its icon the
 * menu's icon URL (the legacy user icon while it loads or without one), an unread badge when the
 * menu asks for one and a count is given. A click presents the popup on the module's scope.
 */
fun userMenuItem(
    module: UserMenuModule,
    userMenu: UserMenuApiResponse,
    footer: MenuFooter?,
    unreadCount: Int?,
): MenuItemViewModel {
    val badge = if (userMenu.isShowUnreadMessageCountBadges == true && unreadCount != null) {
        BottomNavBadge.Count(unreadCount)
    } else {
        null
    }
    return MenuItemViewModel(
        userMenu.openLabel ?: userMenu.title ?: "",
        MenuItemViewModel.Kind.ALWAYS,
        MenuItemViewModel.Icon(userMenu.iconUrl, R.drawable.menu_user_legacy),
        badge,
    ) {
        module.coroutineScope.launch { UserMenuPresentCoroutine(module, footer, userMenu).present() }
        true
    }
}
