package app.ui

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Calls listener with true when the drawer has opened and false when it has closed.
 */
fun DrawerLayout.addDrawerStateListener(listener: (Boolean) -> Unit) {
    addDrawerListener(object : DrawerLayout.SimpleDrawerListener() {
        override fun onDrawerOpened(drawerView: View) {
            listener(true)
        }

        override fun onDrawerClosed(drawerView: View) {
            listener(false)
        }
    })
}
