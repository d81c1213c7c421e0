package app.location

import android.content.Context
import kotlinx.coroutines.flow.Flow

/**
 * What location updates need from the app: a context for the system services, and whether the app
 * is in the foreground ([Foreground.enabled]), since updates pause while it is in the background.
 */
class LocationSource(val context: Context, isForeground: Flow<Boolean>) {
    val foreground = Foreground(isForeground)

    class Foreground(val enabled: Flow<Boolean>)
}
