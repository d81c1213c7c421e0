package app.di

import android.app.Activity
import app.activity.ActivityLifecycleMonitor

/** [ActivityLifecycleMonitor.getActivity] of its receiver, as the user menu takes it (DependencyProvider kind 5). */
class ActivityFunction(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
    EntryPointDependencies.BoundFunction(receiver, name), suspend () -> Activity {
    override suspend fun invoke(): Activity = (boundReceiver as ActivityLifecycleMonitor).getActivity()
}
