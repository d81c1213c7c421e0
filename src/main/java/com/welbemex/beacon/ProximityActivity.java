/*
 * Shows the outcome of a Play Services geofencing failure passed in the launching intent, then
 * finishes. onCreate checks the action and the parcelled error, starts the error's resolution for
 * a result when it can, and otherwise shows the error's message in a dialog. onActivityResult
 * finishes once the resolution screen returns.
 */
package com.welbemex.beacon;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.welbemex.beacon.devicestatus.DialogClickListener;
import com.welbemex.beacon.permissions.PermissionRequester;
import com.welbemex.beacon.playservicesgeofence.PlayServicesGeofenceError;

/**
 * The screen a proximity notification opens. With the extra action "playServicesFailureAction"
 * it shows the Play Services failure in the extra "error": the resolution when it has one, else
 * the error's message; it finishes when that is done.
 */
public class ProximityActivity extends Activity {

    public static final String EXTRA_ACTION = "action";
    public static final String EXTRA_ERROR = "error";
    public static final String ACTION_PLAY_SERVICES_FAILURE = "playServicesFailureAction";

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }
    }

    /** Makes the intent that opens this screen. */
    public static final class IntentFactory {
        private IntentFactory() {
        }

        /**
         * From a non-Activity context, such as a service or receiver, Android requires
         * FLAG_ACTIVITY_NEW_TASK to start an activity; from an Activity the new screen joins that
         * activity's task.
         */
        public static Intent createIntent(Context context) {
            Intent intent = new Intent(context, ProximityActivity.class);
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            return intent;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation after a configuration change the resolution or dialog was already started
        // once, so nothing is started again.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        PlayServicesGeofenceError error = intent.getParcelableExtra(EXTRA_ERROR);
        // Finishes without showing anything if the action isn't the failure action or the error
        // extra is missing.
        if (!ACTION_PLAY_SERVICES_FAILURE.equals(intent.getStringExtra(EXTRA_ACTION)) || error == null) {
            finish();
            return;
        }
        // A resolvable error's intent sender is launched for a result with a request code taken
        // from resources, and the reply arrives in onActivityResult; if sending fails, the message
        // dialog is shown instead.
        if (error.resolvable && error.resolution != null) {
            try {
                int requestCode = getResources().getInteger(R.integer.play_services_resolution_activity_request_code);
                startIntentSenderForResult(error.resolution.getIntentSender(), requestCode, null, 0, 0, 0);
                return;
            } catch (IntentSender.SendIntentException e) {
                // Falls through to the message.
            }
        }
        DialogClickListener finish = new DialogClickListener(new PermissionRequester(this), 1);
        new AlertDialog.Builder(this)
                .setMessage(error.message)
                .setPositiveButton(R.string.ok, finish)
                .setOnCancelListener(dialog -> finish())
                .show();
    }

    /**
     * Finishes for any request code and result, whether or not the resolution succeeded.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        finish();
    }
}
