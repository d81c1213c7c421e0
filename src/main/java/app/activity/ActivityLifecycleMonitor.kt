/*
 * Tracks activities through the Application lifecycle callbacks and republishes them as flows.
 * Each callback except save-instance-state pushes an ActivityLifecycleEvent into a replaying
 * shared flow. Created, started and resumed record the activity as current, while stopped and
 * destroyed clear it only if it is still current. Started and stopped keep a count that drives
 * isForeground and emits transition events when the count moves between 0 and 1.
 */
package app.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first

/**
 * Provides access to available activities.
 */
class ActivityLifecycleMonitor: Application.ActivityLifecycleCallbacks {

    /**
     * Backing state for isForeground, written only through setForegroundCount.
     */
    private val isForegroundSource   = MutableStateFlow(false)

    /**
     * Indicates whether the app is currently in the foreground.
     */
    val isForeground = isForegroundSource.asStateFlow()

    /**
     * Holds the last tracked, live AppCompatActivity seen by a created, started or resumed
     * callback, and null once that activity stops or is destroyed.
     */
    private val resumedActivitySource = MutableStateFlow<AppCompatActivity?>(null)

    val resumedActivity = resumedActivitySource.asStateFlow()

    /**
     * The unbounded extra buffer keeps tryEmit from dropping values for lack of space; with no
     * replay, later subscribers miss earlier resumes.
     */
    val resumedActivityEvents = MutableSharedFlow<Activity>(
        extraBufferCapacity = Int.MAX_VALUE
    )

    val lifecycleEvents = MutableSharedFlow<ActivityEvent>(
        extraBufferCapacity = Int.MAX_VALUE
    )

    val lifecycleEventFlow = lifecycleEvents.asSharedFlow()

    /**
     * With replay = 1, a new collector at once receives the most recent lifecycle event.
     */
    val lifecycleStateEvents = MutableSharedFlow<ActivityLifecycleEvent>(
        replay = 1, extraBufferCapacity = Int.MAX_VALUE
    )

    val lifecycleStateFlow = lifecycleStateEvents.asSharedFlow()

    /** The same events, as the screens' dependencies take them. */
    @JvmField
    val activityEvents = lifecycleStateFlow

    /**
     * Lets an activity through only if it is neither finishing nor destroyed at the moment it is
     * emitted, not when it was stored.
     */
    class ActivityFlow(
        private val upstream: Flow<AppCompatActivity>
    ): Flow<AppCompatActivity> {

        override suspend fun collect(
            collector: FlowCollector<AppCompatActivity>
        ) = upstream.collect(
            ActivityFlowFilter(collector)
        )

        private class ActivityFlowFilter(
            private val downstream: FlowCollector<AppCompatActivity>
        ) : FlowCollector<AppCompatActivity> {

            override suspend fun emit(value: AppCompatActivity) {
                if (!value.isFinishing && !value.isDestroyed) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Suspends until a current activity that is neither finishing nor destroyed is available.
     */
    suspend fun getActivity(
    ): AppCompatActivity = ActivityFlow(
        resumedActivity.filterNotNull()
    ).first()

    /**
     * Other activity types leave the previous current activity in place.
     */
    private fun setCurrentActivity(activity: Activity) {
        if (activity is AppCompatActivity && activity !is UntrackedActivity) {
            if (!activity.isFinishing && !activity.isDestroyed) {
                resumedActivitySource.value = activity
            }
        }
    }

    /**
     * Count of tracked activities between start and stop; for example A started (1), B started
     * (2), A stopped (1) keeps isForeground true.
     */
    private var startedCount = 0

    @Synchronized
    private fun setForegroundCount(count: Int) {
        startedCount = count
        isForegroundSource.value = (count > 0)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        lifecycleStateEvents.tryEmit(
            ActivityLifecycleEvent(
                javaClass = activity.javaClass,
                event = Lifecycle.Event.ON_CREATE
            )
        )

        setCurrentActivity(activity)
    }

    @Synchronized
    override fun onActivityStarted(activity: Activity) {
        lifecycleStateEvents.tryEmit(
            ActivityLifecycleEvent(
                javaClass = activity.javaClass,
                event = Lifecycle.Event.ON_START
            )
        )

        setCurrentActivity(activity)

        // An UntrackedActivity still produces lifecycle state events but does not count toward
        // foreground.
        if (activity !is UntrackedActivity) {
            setForegroundCount(startedCount + 1)

            // The count is read after the increment, so it equals 1 only for the start that raised
            // it from 0.
            if (startedCount == 1) {
                lifecycleEvents.tryEmit(
                    ActivityEvent.FirstEnteringForeground(activity)
                )
            }
        }
    }

    override fun onActivityResumed(activity: Activity) {
        lifecycleStateEvents.tryEmit(
            ActivityLifecycleEvent(
                javaClass = activity.javaClass,
                event = Lifecycle.Event.ON_RESUME
            )
        )

        setCurrentActivity(activity)

        if (activity !is UntrackedActivity && activity is AppCompatActivity) {
            resumedActivityEvents.tryEmit(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        lifecycleStateEvents.tryEmit(
            ActivityLifecycleEvent(
                javaClass = activity.javaClass,
                event = Lifecycle.Event.ON_PAUSE
            )
        )
    }

    @Synchronized
    override fun onActivityStopped(activity: Activity) {
        lifecycleStateEvents.tryEmit(
            ActivityLifecycleEvent(
                javaClass = activity.javaClass,
                event = Lifecycle.Event.ON_STOP
            )
        )

        // Clears the current activity only if it is the one stopping; the compare-and-set retries
        // if another thread changed the value between read and write, so a newer activity is not
        // wiped.
        do {
            val oldValue = resumedActivitySource.value
            val newValue = if (oldValue == activity) {
                null
            } else {
                oldValue
            }
        } while (!resumedActivitySource.compareAndSet(oldValue, newValue))

        if (activity !is UntrackedActivity) {
            setForegroundCount(startedCount - 1)

            // Read after the decrement, so this fires only for the stop that brings the count to
            // 0.
            if (startedCount == 0) {
                lifecycleEvents.tryEmit(
                    ActivityEvent.LastEnteringBackground(activity)
                )
            }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
        lifecycleStateEvents.tryEmit(
            ActivityLifecycleEvent(
                javaClass = activity.javaClass,
                event = Lifecycle.Event.ON_DESTROY
            )
        )

        // Same conditional clear as in onActivityStopped; if another activity is current, the
        // value is kept.
        do {
            val oldValue = resumedActivitySource.value
            val newValue = if (oldValue == activity) {
                null
            } else {
                oldValue
            }
        } while (!resumedActivitySource.compareAndSet(oldValue, newValue))
    }

    /**
     * FirstEnteringForeground carries the activity whose start made the count 1, and
     * LastEnteringBackground the one whose stop made it 0.
     */
    abstract class ActivityEvent {

        data class FirstEnteringForeground(@JvmField val activity: Activity): ActivityEvent()

        data class LastEnteringBackground(val activity: Activity): ActivityEvent()
    }

}
