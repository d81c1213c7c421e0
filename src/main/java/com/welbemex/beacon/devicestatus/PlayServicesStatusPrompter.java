/*
 * Reacts to a Play services geofence error in one of three ways. When the availability check
 * passes, a resolvable error launches StartIntentSenderCoroutine with the error's resolution and a
 * request code read from resources, and an unresolvable error launches ShowMessageDialogCoroutine.
 * When the check fails, a status notification is posted whose intent opens ProximityActivity
 * carrying the error. Every path uses the application context, and both coroutines run in
 * GlobalScope, so they continue after promptForStatus returns.
 */
package com.welbemex.beacon.devicestatus;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Parcelable;

import com.welbemex.beacon.ProximityActivity;
import com.welbemex.beacon.R;
import com.welbemex.beacon.dependencies.GeofenceStatusUpdater;
import com.welbemex.beacon.dependencies.PlayServicesAvailabilityCheck;
import com.welbemex.beacon.dependencies.ResolutionPrompter;
import com.welbemex.beacon.playservicesgeofence.PlayServicesGeofenceError;

import com.welbemex.beacon.notifications.StatusNotifier;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

public final class PlayServicesStatusPrompter {


    public final ResolutionPrompter resolutionPrompter;

    public final CoroutineScope appScope;
    public final Context appContext;
    public final GeofenceStatusUpdater geofenceStatusUpdater;
    public final PlayServicesAvailabilityCheck playServicesAvailability;

    public PlayServicesStatusPrompter(Context context, PlayServicesAvailabilityCheck playServicesAvailability, GeofenceStatusUpdater geofenceStatusUpdater, ResolutionPrompter resolutionPrompter) {
        GlobalScope globalScope = GlobalScope.INSTANCE;
        Intrinsics.checkNotNullParameter(context, "context");
        this.appScope = globalScope;
        this.playServicesAvailability = playServicesAvailability;
        this.geofenceStatusUpdater = geofenceStatusUpdater;
        this.resolutionPrompter = resolutionPrompter;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
    }

    public final void promptForStatus(PlayServicesGeofenceError playServicesGeofenceError) {
        // The availability check is invoked on each call, so the branch reflects the state at the
        // time of this error.
        if (this.playServicesAvailability.invoke()) {
            if (playServicesGeofenceError.resolvable) {
                PendingIntent pendingIntent = playServicesGeofenceError.resolution;
                // A resolvable error must carry a resolution. If the resolution is null,
                // checkNotNull throws and nothing is launched.
                Intrinsics.checkNotNull(pendingIntent);
                IntentSender intentSender = pendingIntent.getIntentSender();
                Intrinsics.checkNotNullExpressionValue(intentSender, "getIntentSender(...)");
                int i = this.appContext.getResources().getInteger(R.integer.play_services_resolution_activity_request_code);
                BuildersKt.launch(this.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartIntentSenderCoroutine(this, intentSender, i));
                return;
            }
            // The dialog coroutine is started with Dispatchers.Main as its context, unlike the resolution
            // launch above.
            BuildersKt.launch(this.appScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ShowMessageDialogCoroutine(this, playServicesGeofenceError));
            return;
        }
        Context context = this.appContext;
        ProximityActivity.Companion.getClass();
        Intrinsics.checkNotNullParameter(context, "context");
        Intent intent = ProximityActivity.IntentFactory.createIntent(context);
        intent.putExtra("action", "playServicesFailureAction");
        // The cast selects the Parcelable overload of putExtra, so the error type must implement
        // Parcelable or this line throws ClassCastException.
        intent.putExtra("error", (Parcelable) playServicesGeofenceError);
        // ID resources serve as the pending request code and the notification ID, which gives each
        // one a distinct value within the app.
        int requestCode = R.id.play_services_failure_start_activity_request_code;
        int notificationId = R.id.location_service_status_notification_id;
        String string = context.getString(R.string.play_services_failure_notification_title);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        String message = playServicesGeofenceError.message;
        StatusNotifier.post(this.appContext, intent, requestCode, notificationId, string, message, string, null);
    }
}
