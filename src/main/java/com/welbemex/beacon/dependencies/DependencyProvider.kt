package com.welbemex.beacon.dependencies

import android.app.Activity
import android.app.Service
import android.content.Context
import welbemex.kurogo.application.KurogoApplication

object DependencyProvider {
    private var component: DependencyComponent? = null
    /**
     * Synchronized so that concurrent first calls create only one component.
     */
    @Synchronized
    fun getComponent(context: Context): Dependencies {
        return component ?: run {
            // Activities and services supply their application, and other contexts use the shared
            // instance. The cast throws if the application is not a KurogoApplication.
            val application = when (context) {
                is Activity -> context.application
                is Service -> context.application
                else -> KurogoApplication.instance
            } as KurogoApplication
            component = DependencyComponent(
                    application
            )
            component!!
        }
    }

    /**
     * Starts the proximity part when its BeaconConfig says so (the manifest's meta-data
     * IsEnabledProximity): to be called from Application.onCreate. Returns whether it runs.
     */
    @Synchronized
    fun start(context: Context): Boolean {
        // A test host's new Application in the same process gets a component of its own.
        if (component?.application !== context.applicationContext) component = null
        getComponent(context)
        return component!!.start()
    }

}
