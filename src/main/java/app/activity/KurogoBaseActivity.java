/*
 * Base activity that forwards platform callbacks to app-wide handlers: activity results are posted
 * to the application's event bus, permission results go to handlePermissionResult, and on start
 * every bound service with a non-null service is told the activity started. A static helper shows
 * an error toast on whichever activity the application lists as current.
 */
package app.activity;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import java.util.HashSet;
import java.util.Iterator;

import app.utils.PermissionUtilsKt;
import app.registry.ServiceBindings;
import app.service.ForegroundAwareService;
import app.service.ServiceBinding;

import welbemex.kurogo.application.KurogoApplication;

public class KurogoBaseActivity extends AppCompatActivity {
    public static final String TAG = "q";

    public static void showToastErrorFromCallback(int messageId) {
        Activity activity = KurogoApplication.instance.currentActivity;
        // With no current activity the message is dropped silently.
        if (activity != null) {
            activity.runOnUiThread(new ToastRunnable(messageId));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KurogoApplication.instance.eventBus.post(new ActivityResultEvent(requestCode, resultCode, data));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -16777216 is 0xFF000000, fully opaque black.
        getWindow().setStatusBarColor(-16777216);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        td.a_2.a.a("permission result in SUPER!!!", new Object[0]);
        // Only the request code and grant results are passed on; the permission names are not.
        PermissionUtilsKt.handlePermissionResult(requestCode, grantResults);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (ServiceBindings.active.size() > 0) {
            Iterator it = ((HashSet) ServiceBindings.active).iterator();
            while (it.hasNext()) {
                ServiceBinding binding = (ServiceBinding) it.next();
                Service service = binding.service;
                // Bindings whose service is null are skipped; every non-null service must be a
                // ForegroundAwareService for the cast to succeed.
                if (service != null) {
                    ((ForegroundAwareService) service).onActivityStart();
                }
            }
        }
    }
}
