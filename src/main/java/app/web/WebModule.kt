package app.web

import android.app.Activity

/** A web content module: what it depends on, among them the activity that hosts it. */
class WebModule(@JvmField val dependencies: Dependencies) {

    class Dependencies(@JvmField val host: Host)

    /** The hosting screen. */
    class Host(@JvmField val activity: Activity)
}
