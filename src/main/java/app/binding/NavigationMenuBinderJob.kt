/*
 * For a non-null view model, this inflates a navigation menu into the drawer's container and binds
 * it with a binder found by the model's runtime class. It then keeps the drawer in step with the
 * model's isLoading and hasFooter values; a null model just clears the container. When the drawer
 * opens or closes, that state is written back into isLoading, so the flag and the drawer each
 * drive the other. The binder and both collectors run inside one coroutineScope, so invoke
 * suspends until all of them finish or are cancelled.
 */
package app.binding

import androidx.drawerlayout.widget.DrawerLayout
import app.databinding.NavigationMenuBinding
import app.databinding.ScreenViewBinding
import app.ui.ViewBinder
import app.ui.addDrawerStateListener
import app.ui.collectIn
import app.ui.inflateInto as inflateBinding
import kotlinx.coroutines.coroutineScope

class NavigationMenuBinderJob(
    private val binding: ScreenViewBinding,
    private val viewModel: ScreenViewModelBinder,
) {
    /** This job as the block that the Java binder hands to collectStateIn. */
    val block: suspend (NavigationMenuViewModel?) -> Unit get() = { invoke(it) }

    suspend operator fun invoke(viewModel: NavigationMenuViewModel?) {
        if (viewModel != null) {
            val menuBinding =
                binding
                    .navigationMenuContainer
                    .inflateBinding(NavigationMenuBinding::inflate)!!

            val drawer = binding.navigationDrawer
            drawer.addDrawerStateListener { opened ->
                viewModel.isLoading.value = opened
            }

            coroutineScope {
                // The binder is chosen by the concrete class of the view model
                val registry = this@NavigationMenuBinderJob.viewModel.binderRegistry.value
                val viewModelClass = viewModel.javaClass
                // The lookup matches the exact class, so a subclass with no entry of its own
                // throws instead of using a parent's factory.
                val factory =
                    registry.factories[viewModelClass]
                        ?: throw Exception("Unhandled ViewModel type: $viewModelClass, actual ViewModel: $viewModel")
                @Suppress("UNCHECKED_CAST")
                val viewBinder = factory() as ViewBinder<NavigationMenuBinding, NavigationMenuViewModel>
                viewBinder.bind(
                    this@coroutineScope,
                    menuBinding,
                    viewModel,
                )
                viewModel.isLoading.collectIn(this) { isLoading ->
                    when (isLoading!!) {
                        true -> drawer.openDrawer(drawer.foregroundGravity)
                        false -> drawer.closeDrawer(drawer.foregroundGravity)
                    }
                }
                viewModel.hasFooter.collectIn(this) { hasFooter ->
                    drawer.setDrawerLockMode(
                        when (hasFooter) {
                            true -> DrawerLayout.LOCK_MODE_UNLOCKED
                            // Without a footer, the drawer is locked closed, so a swipe cannot
                            // open it.
                            false -> DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                        },
                    )
                }
            }
        } else {
            binding.navigationMenuContainer.removeAllViews()
        }
    }
}
