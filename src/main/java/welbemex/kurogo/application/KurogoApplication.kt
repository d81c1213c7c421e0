package welbemex.kurogo.application

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import app.activity.ActivityLifecycleMonitor
import app.di.AppComponents
import app.di.AppModules
import app.di.EntryPointDependencies
import app.prefs.Preferences
import app.site.SiteSettings
import com.squareup.picasso.PicassoProvider
import app.url.KgoUrlCreator
import com.welbemex.beacon.dependencies.DependencyProvider
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import welbemex.kurogo.activity.ActivityWebViewPauseResume

/**
 * The app's Application: it sets up the static helpers (preferences, URL creation), follows the
 * activities' lifecycles, starts Koin and holds the app's object graph ([appComponent]).
 */
class KurogoApplication : Application() {

    companion object {
        /** The running application; set first thing in onCreate. */
        lateinit var instance: KurogoApplication

        /** The application context, for code that has no context of its own. */
        lateinit var appContext: Context
    }

    /**
     * Events posted app-wide (KurogoBaseActivity posts its activity results here). The buffer
     * keeps post() from ever waiting; with no collector an event is dropped.
     */
    class EventBus {
        private val source = MutableSharedFlow<Any>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)

        val events: SharedFlow<Any> = source.asSharedFlow()

        fun post(event: Any) {
            source.tryEmit(event)
        }
    }

    @JvmField
    val eventBus = EventBus()

    /** Tracks the activities: the current one, foreground state, lifecycle events. */
    @JvmField
    val activityLifecycleMonitor = ActivityLifecycleMonitor()

    /** The current (live, tracked) activity, or null when none is. */
    val currentActivity: Activity?
        get() = activityLifecycleMonitor.resumedActivity.value

    /** The app's object graph, built on first use (ApplicationGraph.from). */
    val appComponent: AppComponents by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        EntryPointDependencies(this)
    }

    override fun onCreate() {
        super.onCreate()
        instance = this
        appContext = applicationContext

        Preferences.init(this)
        // Picasso's AAR declares this provider in its manifest; without manifest merging it is
        // started here, so that Picasso.get() has the context.
        PicassoProvider().attachInfo(this, null)
        // The site URL: the one stored in the site preferences (KurogoURL), else the manifest's.
        val metaData = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        val siteSettings = SiteSettings(metaData, getSharedPreferences(null as String?, Context.MODE_PRIVATE))
        KgoUrlCreator.init(this, siteSettings.currentUrl())

        registerActivityLifecycleCallbacks(activityLifecycleMonitor)
        ActivityWebViewPauseResume(activityLifecycleMonitor).init()

        // One container per process; a test host that creates a new Application in the same
        // process replaces the container of the one before.
        stopKoin()
        startKoin {
            androidContext(this@KurogoApplication)
            modules(AppModules.modules)
        }
        // The proximity part runs when BeaconConfig (meta-data IsEnabledProximity) says so.
        DependencyProvider.start(this)
    }

    /** The graph stops with the app (an emulated process's end, such as a test host's teardown). */
    override fun onTerminate() {
        appComponent.stop()
        super.onTerminate()
    }
}
