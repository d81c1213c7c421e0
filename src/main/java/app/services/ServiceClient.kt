package app.services

import android.content.Context

/** A client of the app's services, bound to the application context. */
class ServiceClient(context: Context) {
    @JvmField
    val context: Context = context.applicationContext
}
