/*
 * Handles a dialog click, with the behaviour picked by classId at construction. A classId of 0
 * launches StartActivityCoroutine for a DeviceStatusController, 1 closes the PermissionRequester's
 * activity, and any other value runs a Function0. The caller must pair classId with a target of
 * the matching type, because onClick casts target and a mismatch throws ClassCastException on
 * click.
 */
package com.welbemex.beacon.devicestatus;

import android.app.Activity;
import android.content.DialogInterface;

import com.welbemex.beacon.ProximityActivity;
import com.welbemex.beacon.permissions.PermissionRequester;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int classId;
    public final Object target;

    public DialogClickListener(Object obj, int i) {
        this.classId = i;
        this.target = obj;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object obj = this.target;
        switch (classId) {
            case 0:
                DeviceStatusController deviceStatusController = (DeviceStatusController) obj;
                // The coroutine is launched in the controller's GlobalScope with an empty context,
                // so onClick returns at once and the work continues after the dialog closes.
                BuildersKt.launch(deviceStatusController.appScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new StartActivityCoroutine(deviceStatusController));
                return;
            case 1:
                PermissionRequester permissionRequester = (PermissionRequester) obj;
                Intrinsics.checkNotNullParameter(permissionRequester, "this$0");
                Activity activity = permissionRequester.activity;
                if (activity instanceof ProximityActivity) {
                    Activity proximityActivity = (ProximityActivity) activity;
                    // Only a ProximityActivity that is still live is finished, so one that is
                    // already closing is not finished twice. Any other activity type is left open.
                    if (!proximityActivity.isFinishing() && !proximityActivity.isDestroyed()) {
                        activity.finish();
                    }
                }
                return;
            // Any other classId treats target as Function0 and calls invoke().
            default:
                ((Function0) obj).invoke();
                return;
        }
    }
}
