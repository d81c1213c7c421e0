/*
 * Builds a dropdown menu popup under an anchor view and shows it. It gets the activity from the
 * presenter, sizes a focusable PopupWindow, and uses the presenter's style or a default one. If a
 * footer spec is given, it becomes a themed footer whose actions go back to the presenter along
 * with the window. On the main dispatcher, it inflates a RecyclerView, binds the section model
 * through a registered binder, and only then sets the content view and shows the popup.
 */
package app.usermenu

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import app.api.MenuFooter
import app.api.UserMenuApiResponse
import app.binding.FooterTheme
import app.binding.MenuFooterViewModel
import app.binding.ThemedMenuFooter
import app.databinding.BinderHolder
import app.login.TaskAction
import app.R
import app.style.UserMenuStyle
import app.ui.closeMenuShown
import app.ui.ViewBinder
import app.viewbinding.BinderFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UserMenuPresentCoroutine(
    private val presenter: UserMenuModule,
    private val anchorSpec: MenuFooter?,
    private val userMenu: UserMenuApiResponse
) {
    suspend fun present() {
        @Suppress("UNCHECKED_CAST")
        val activity = (presenter.activityProvider as suspend () -> Activity)()
        // If the layout has no anchor view, no window is created or shown.
        val anchorView = activity.findViewById<View>(R.id.anchor)
            ?: return
        val menuWindow = PopupWindow()
        // The width resource is converted to whole pixels, dropping any fraction, and the height
        // wraps the list content.
        menuWindow.width = presenter.resourceProvider.getDimension(R.dimen.user_menu_width).toInt()
        menuWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        menuWindow.isFocusable = true

        val style = run {
            presenter.getStyle() ?: UserMenuStyle.defaultStyle(presenter.resourceProvider)
        }
        // This is null when no footer spec is given, and the footer callback holds this popup
        // window.
        val themedFooter = anchorSpec?.let {
            MenuFooterViewModel(
                ThemedMenuFooter(
                    it,
                    style.run {
                        FooterTheme(backgroundColor, linkTextColor, foregroundColor)
                    }
                ),
                { footerAction -> presenter.performMenuFooterAction(footerAction, menuWindow) }
            )
        }
        coroutineScope {
            // Inflation, binding and showing all touch views, so they run on the main thread.
            withContext(Dispatchers.Main) {
                val model = UserMenuSectionViewModel(
                    presenter.resourceProvider,
                    userMenu,
                    style,
                    activity.closeMenuShown(),
                    presenter.onClickLink,
                    // The close row dismisses the menu
                    TaskAction(1, presenter, menuWindow),
                    themedFooter,
                )
                @Suppress("BlockingMethodInNonBlockingContext")
                val view = (activity.layoutInflater.inflate(
                    R.layout.user_menu_view_model, null, false
                ) ?: throw NullPointerException("rootView")) as RecyclerView
                val rootBinder = BinderHolder(view)
                // This throws if no binder is registered for the section model class, and the cast
                // below assumes the registered binder takes this holder and model.
                val binderFactory = (presenter.service.value as BinderFactory).binders[UserMenuSectionViewModel::class.java]
                    ?: throw Exception("Unhandled ViewModel type: ${UserMenuSectionViewModel::class.java}, actual ViewModel: $model")
                @Suppress("UNCHECKED_CAST")
                val binder = binderFactory() as ViewBinder<BinderHolder, UserMenuSectionViewModel>
                // The withContext scope is passed as the binding scope, so the work it launches
                // stops when the dismiss listener cancels it.
                binder.bind(this, rootBinder, model)

                // The content has to be set before showAsDropDown positions the popup below the
                // anchor.
                menuWindow.contentView = view
                menuWindow.showAsDropDown(anchorView)
                // Closing the popup cancels the scope the menu was bound in
                menuWindow.setOnDismissListener {
                    this@withContext.cancel()
                }
            }
        }
    }
}
