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

import f1.v_2;

import f9.e0_2;
import f9.g1_2;
import f9.t1_2;
import f9.u0_2;

import k9.s_2;

/**
 * Turns a geofence error into a resolution screen, a message dialog or a notification, depending
 * on Play Services availability.
 */
public final class PlayServicesStatusPrompter {


    public final u8.l_2 resolutionPrompter;

    public final e0_2 appScope;
    public final Context appContext;
    public final u8.l_2 geofenceStatusUpdater;
    public final u8.a_2 playServicesAvailability;

    public PlayServicesStatusPrompter(Context context, PlayServicesAvailabilityCheck playServicesAvailability, GeofenceStatusUpdater geofenceStatusUpdater, ResolutionPrompter resolutionPrompter) {
        g1_2 globalScope = g1_2.d;
        v8.l_2.e(context, "context");
        this.appScope = globalScope;
        this.playServicesAvailability = playServicesAvailability;
        this.geofenceStatusUpdater = geofenceStatusUpdater;
        this.resolutionPrompter = resolutionPrompter;
        Context applicationContext = context.getApplicationContext();
        v8.l_2.d(applicationContext, "getApplicationContext(...)");
        this.appContext = applicationContext;
    }

    public final void promptForStatus(PlayServicesGeofenceError playServicesGeofenceError) {
        // Three outcomes. If available and resolvable, launch the resolution. If available but not
        // resolvable, show the message. If unavailable, post a notification.
        if (((Boolean) this.playServicesAvailability.b()).booleanValue()) {
            if (playServicesGeofenceError.resolvable) {
                PendingIntent pendingIntent = playServicesGeofenceError.resolution;
                // A resolvable error must carry its resolution PendingIntent.
                v8.l_2.b(pendingIntent);
                IntentSender intentSender = pendingIntent.getIntentSender();
                v8.l_2.d(intentSender, "getIntentSender(...)");
                // The resolution launch needs a request code, read from an integer resource on
                // every call.
                int i = this.appContext.getResources().getInteger(R.integer.play_services_resolution_activity_request_code);
                t1_2.c(this.appScope, null, null, new StartIntentSenderCoroutine(this, intentSender, i, null), 3);
                return;
            }
            m9.c_2 unusedDispatcher = u0_2.a;
            // The dialog coroutine is started with s_2.a as its context, unlike the resolution
            // launch above.
            t1_2.c(this.appScope, s_2.a, null, new ShowMessageDialogCoroutine(this, playServicesGeofenceError, null), 2);
            return;
        }
        Context context = this.appContext;
        ProximityActivity.Companion.getClass();
        v8.l_2.e(context, "context");
        Intent intent = ProximityActivity.IntentFactory.createIntent(context);
        intent.putExtra("action", "playServicesFailureAction");
        // The error travels as a Parcelable extra, so PlayServicesGeofenceError must stay
        // Parcelable or this cast fails.
        intent.putExtra("error", (Parcelable) playServicesGeofenceError);
        // R.id values give app-unique ints for the request code and notification id.
        int requestCode = R.id.play_services_failure_start_activity_request_code;
        int notificationId = R.id.location_service_status_notification_id;
        String string = context.getString(R.string.play_services_failure_notification_title);
        v8.l_2.d(string, "getString(...)");
        String message = playServicesGeofenceError.message;
        // The same title string fills two parameters. The body is the error's own message.
        v_2.b(this.appContext, intent, requestCode, notificationId, string, message, string, null);
    }
}
