package app.content

import kotlinx.coroutines.channels.ProducerScope
import toolbar.BrowserBackNavigation
import toolbar.NavigationAction

/** The toolbar's back button: it pops the content back stack. */
class ToolbarButtonSource(private val coordinator: ContentCoordinator) : suspend (ProducerScope<NavigationAction>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<NavigationAction>) {
        scope.send(BrowserBackNavigation {
            coordinator.goBack()
            Unit
        })
    }
}
