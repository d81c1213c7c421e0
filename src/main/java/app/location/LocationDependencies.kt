package app.location

import app.activity.ActivityLifecycleMonitor
import app.activity.ActivityResult
import kotlinx.coroutines.flow.Flow

/** What the location-services prompt needs: the activity results, and the current activity. */
class LocationDependencies(
    val activityResults: Flow<ActivityResult>,
    val activityProvider: ActivityLifecycleMonitor,
)
