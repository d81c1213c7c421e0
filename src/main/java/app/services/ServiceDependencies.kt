package app.services

import android.content.Context
import android.content.res.Configuration

/** What a service client is made from: the context and configuration, and the parent's, if any. */
class ServiceDependencies(
    @JvmField val context: Context,
    @JvmField val configuration: Configuration,
    @JvmField val parent: ServiceDependencies?,
)
