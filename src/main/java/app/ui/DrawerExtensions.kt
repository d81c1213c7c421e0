package app.ui

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.job

/**
 * Calls listener with true when the drawer has opened and false when it has closed, until the
 * calling coroutine's job ends (the binding that added it).
 */
suspend fun DrawerLayout.addDrawerStateListener(listener: (Boolean) -> Unit) {
    val drawerListener = object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerOpened(drawerView: View) {
            listener(true)
        }

        override fun onDrawerClosed(drawerView: View) {
            listener(false)
        }
    }
    addDrawerListener(drawerListener)
    currentCoroutineContext().job.invokeOnCompletion { post { removeDrawerListener(drawerListener) } }
}
