/*
 * Builds the proximity part's object graph in property declaration order: storage and events
 * first, then the API, repositories, services, schedulers and monitors, and last the
 * CampaignManager, which receives most of them. Shared flows and events link the pieces:
 * messageDataInvalid asks for a fetch, messagesUpdatedEvent and fetchMessagesErrorEvent carry
 * fetch results, and jobState asks for the beacon service. start registers receivers and launches
 * work, at most once per instance, and the launched work runs in scope.
 */
package com.welbemex.beacon.dependencies

import android.content.Context
import android.content.pm.PackageManager
import app.location.LocationProvider
import app.location.LocationRequestConfig
import app.location.LocationResult
import app.location.LocationStream
import app.location.PlayServicesLocationProvider
import app.site.SiteSettings
import beacon.BeaconConfig
import com.welbemex.beacon.BeaconService
import com.welbemex.beacon.common.campaign.CampaignManager
import com.welbemex.beacon.common.campaign.ProximityServiceStateUpdater
import com.welbemex.beacon.common.database.beacon.CampaignDatabase
import com.welbemex.beacon.common.database.beacon.CampaignQueries
import com.welbemex.beacon.common.framework.exceptions.HttpException
import com.welbemex.beacon.common.geofence.GeofenceService
import com.welbemex.beacon.common.geofence.PlayServicesGeofenceRegistrar
import com.welbemex.beacon.common.message.Message
import com.welbemex.beacon.common.repository.CampaignDataRepository
import com.welbemex.beacon.common.repository.CampaignRepositoryImpl
import com.welbemex.beacon.common.repository.MessageApi
import com.welbemex.beacon.common.repository.MessageRefresh
import com.welbemex.beacon.common.repository.MessageRepository
import com.welbemex.beacon.common.repository.TriggeredMessageRepository
import com.welbemex.beacon.common.taskscheduling.ProximityStateUpdateScheduler
import com.welbemex.beacon.common.taskscheduling.UpdateMessagesScheduler
import com.welbemex.beacon.devicestatus.BluetoothStatusMonitor
import com.welbemex.beacon.devicestatus.DeviceStatusController
import com.welbemex.beacon.devicestatus.LocationStatusMonitor
import com.welbemex.beacon.devicestatus.PlayServicesStatusPrompter
import com.welbemex.beacon.framework.AppContextHolder
import com.welbemex.beacon.framework.PermissionChecksKt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.OkHttpClient
import com.welbemex.beacon.common.framework.events.Event
import welbemex.kurogo.application.KurogoApplication

/**
 * The proximity part's object graph, one per process (see [DependencyProvider]). [start] runs
 * the part when [BeaconConfig] says so: it registers the Bluetooth and location receivers,
 * starts the campaign manager (which fetches the messages) and the proximity-job scheduling.
 */
class DependencyComponent(
    val application: KurogoApplication,
    val config: BeaconConfig = defaultConfig(application),
    val appDependencies: AppDependencies = AppDependencies(application),
    val getCurrentTimestampSeconds: () -> Long = { System.currentTimeMillis() / 1000L },
    okHttpClient: OkHttpClient = OkHttpClient(),
    databaseName: String? = CampaignDatabase.NAME,
    locationProvider: LocationProvider? = null
) : Dependencies {

    // With a SupervisorJob, a failing child, such as the job-scheduling coroutine or a scheduler's
    // timer, does not cancel its siblings or the scope. Dispatchers.Default keeps this work off
    // the main thread.
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    /** Emitted when the beacon service should be started by the proximity job. */
    val jobState = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Emitted when the messages should be fetched (at start, and when a fetch is due). */
    val messageDataInvalid = MutableSharedFlow<Unit>(replay = 1)
    // campaignDataRepository publishes the kept messages here after a successful refresh, and
    // campaignManager receives the same instance.
    val messagesUpdatedEvent = Event<Collection<Message>>()
    // Receives the HttpException of a failed fetch before campaignDataRepository rethrows it.
    val fetchMessagesErrorEvent = Event<HttpException>()

    // The same queries object backs the reads in campaignRepository and the replaceAll writes in
    // campaignDataRepository.
    val campaignQueries = CampaignQueries(CampaignDatabase(application, databaseName))
    val campaignRepository = CampaignRepositoryImpl(campaignQueries, this)
    // The lambda defers both the MessageApi and the messagesUrl lookup until the provider's create
    // is called. The URL therefore reflects the config and site settings at that time, not at
    // construction.
    val messageRepository = MessageRepository { MessageApi(okHttpClient, messagesUrl()) }
    val campaignDataRepository = CampaignDataRepository(
        campaignRepository,
        campaignQueries,
        MessageRefresh(messageRepository),
        messagesUpdatedEvent,
        fetchMessagesErrorEvent,
        getCurrentTimestampSeconds
    )
    val triggeredMessageRepository = TriggeredMessageRepository(
        application.getSharedPreferences(TriggeredMessageRepository.PREFERENCES_NAME, Context.MODE_PRIVATE)
    )

    // The geofence registrar's error callback, built just below, forwards its argument to this
    // prompter's promptForStatus.
    val playServicesStatusPrompter =
        PlayServicesStatusPrompter(application, appDependencies.canPrompt, appDependencies.activitySupplier, appDependencies.dialogSupplier)
    override val geofenceService = GeofenceService(PlayServicesGeofenceRegistrar(application) { playServicesStatusPrompter.promptForStatus(it) })
    // lazy defers building the AppContextHolder until the lazy value is first read.
    override val beaconService = BeaconService(lazy { AppContextHolder(application) })

    // The config and permission checks are passed as lambdas, so they are evaluated when called
    // rather than fixed at construction.
    val proximityServiceStateUpdater = ProximityServiceStateUpdater(
        campaignDataRepository,
        geofenceService,
        beaconService,
        jobState,
        getCurrentTimestampSeconds,
        { config.isEnabled },
        { config.isBeaconScanningEnabled },
        { PermissionChecksKt.hasFineLocationPermission(application) }
    )
    // Emits on messageDataInvalid when its timer fires; start emits on that same flow.
    val updateMessagesScheduler = UpdateMessagesScheduler(scope, getCurrentTimestampSeconds, messageDataInvalid)
    val proximityStateUpdateScheduler =
        ProximityStateUpdateScheduler(scope, campaignDataRepository, proximityServiceStateUpdater, getCurrentTimestampSeconds)

    // An injected provider replaces the default. The default is wrapped so that no location flow
    // starts without fine location permission.
    val locationStream = LocationStream(
        locationProvider ?: PermittedLocationProvider(application, PlayServicesLocationProvider(application, application.activityLifecycleMonitor)),
        LocationRequestConfig(LocationRequestConfig.Accuracy.MEDIUM, 500f, 10000L),
        scope
    )

    // Private, and exposed through deviceStatusController(). It shares the same prompt suppliers
    // as the Play Services prompter.
    private val deviceStatusController = DeviceStatusController(
        application, appDependencies.canPrompt, appDependencies.activitySupplier, appDependencies.dialogSupplier
    )
    val bluetoothStatusMonitor = BluetoothStatusMonitor(application, appDependencies, deviceStatusController)
    val locationStatusMonitor = LocationStatusMonitor(application, proximityServiceStateUpdater, playServicesStatusPrompter)

    // Receives nearly every object above. Triggered messages go to appDependencies together with
    // triggeredMessageRepository, so their trigger times are recorded.
    private val campaignManager = CampaignManager(
        campaignDataRepository,
        triggeredMessageRepository,
        messageDataInvalid,
        messagesUpdatedEvent,
        fetchMessagesErrorEvent,
        updateMessagesScheduler,
        proximityServiceStateUpdater,
        proximityStateUpdateScheduler,
        beaconService,
        geofenceService,
        locationStream,
        appDependencies::isAppRunningInForeground,
        getCurrentTimestampSeconds,
        { messages -> appDependencies.handleTriggeredMessages(messages, triggeredMessageRepository) },
        { config.isBeaconScanningEnabled }
    )

    // Read and set only inside the @Synchronized start, so concurrent calls start the part at most
    // once.
    private var started = false
    private var jobScheduling: Job? = null

    override fun deviceStatusController(): DeviceStatusController = deviceStatusController

    override fun campaignManager(): CampaignManager = campaignManager

    /** Starts the part if [BeaconConfig.isEnabled]; returns whether it runs. */
    @Synchronized
    fun start(): Boolean {
        // A second call returns true without registering receivers or launching anything again.
        if (started) return true
        // With the config off, nothing is registered and started stays false, so a later call
        // checks the config again.
        if (!config.isEnabled) return false
        started = true
        bluetoothStatusMonitor.register()
        locationStatusMonitor.register()
        // The job-scheduling coroutine runs in scope with this component and the beacon service,
        // and its Job is kept in jobScheduling.
        jobScheduling = scope.launch { ScheduleJobCoroutine(this@DependencyComponent, beaconService).invoke() }
        // Emitted before campaignManager.start. With a replay of 1 the value is kept, so a
        // collector that subscribes afterwards still receives it.
        messageDataInvalid.tryEmit(Unit)
        campaignManager.start()
        return true
    }

    /** The message API's URL: [BeaconConfig.messagesUrl] resolved against the site URL. */
    fun messagesUrl(): String {
        val url = config.messagesUrl
        // An absolute http or https URL is used as it is. toHttpUrlOrNull gives null for anything
        // else, such as a relative path like "api/messages", which is then resolved against the
        // site.
        if (url.toHttpUrlOrNull() != null) return url
        val metaData = application.packageManager
            .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA).metaData
        val site = SiteSettings(metaData, application.getSharedPreferences(null as String?, Context.MODE_PRIVATE)).currentUrl()
        // A trailing slash is added so resolve keeps the last path segment: a base ending in /app
        // with "messages" resolves to /app/messages, whereas without the slash "messages" would
        // replace app.
        val base = site.let { if (it.endsWith("/")) it else "$it/" }.toHttpUrlOrNull()
        // If the site URL cannot be parsed, the raw config value is returned unchanged.
        return base?.resolve(url)?.toString() ?: url
    }

    /** Location updates only while the app holds the location permission. */
    private class PermittedLocationProvider(
        private val context: Context,
        private val provider: LocationProvider
    ) : LocationProvider {
        /**
         * The permission is checked each time a flow is requested. Without it, an empty flow
         * completes at once, and no updates arrive until configureLocation is called again.
         */
        override fun configureLocation(locationRequestConfig: LocationRequestConfig): Flow<LocationResult> =
            if (PermissionChecksKt.hasFineLocationPermission(context)) {
                provider.configureLocation(locationRequestConfig)
            } else {
                emptyFlow()
            }
    }

    companion object {
        /**
         * Missing manifest metadata becomes an empty Bundle, so BeaconConfig never gets null. Its
         * preferences are fetched lazily from the packageName + "_preferences" file, the name
         * Android's PreferenceManager uses by default.
         */
        fun defaultConfig(application: KurogoApplication): BeaconConfig {
            val metaData = application.packageManager
                .getApplicationInfo(application.packageName, PackageManager.GET_META_DATA).metaData
                ?: android.os.Bundle()
            return BeaconConfig(
                { application.getSharedPreferences(application.packageName + "_preferences", Context.MODE_PRIVATE) },
                metaData
            )
        }
    }
}
