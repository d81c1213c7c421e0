package com.welbemex.beacon.devicestatus;

import android.app.Activity;
import android.content.DialogInterface;

import com.welbemex.beacon.ProximityActivity;
import com.welbemex.beacon.permissions.PermissionRequester;

import f9.t1_2;

/**
 * One listener class serves several dialogs. classId picks the action and fixes the runtime type
 * target must have, or onClick throws ClassCastException.
 */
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
                t1_2.c(deviceStatusController.appScope, null, null, new StartActivityCoroutine(deviceStatusController, null), 3);
                return;
            case 1:
                PermissionRequester permissionRequester = (PermissionRequester) obj;
                v8.l_2.e(permissionRequester, "this$0");
                Activity activity = permissionRequester.activity;
                // Only a ProximityActivity is finished, and only if it is not already finishing or
                // destroyed.
                if (activity instanceof ProximityActivity) {
                    Activity proximityActivity = (ProximityActivity) activity;
                    if (!proximityActivity.isFinishing() && !proximityActivity.isDestroyed()) {
                        activity.finish();
                    }
                }
                return;
            // Any other classId treats target as u8.a_2 and calls b().
            default:
                ((u8.a_2) obj).b();
                return;
        }
    }
}
