/*
 * Dialog button handler with two uses picked by kind: finishing a pending location-service
 * request, or dismissing the dialog and then asking for the camera permission.
 */
package app.activity;

import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import app.utils.PermissionRequest;
import app.utils.PermissionUtilsKt;
import app.web.WebChromeHandler;

import kotlin.Unit;

import kotlinx.coroutines.CompletableDeferred;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the location branch; any other value selects the camera branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public PermissionDialogClickListener(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (this.kind) {
            case 0:
                EnableLocationServiceRequester enableLocationServiceRequester = (EnableLocationServiceRequester) firstValue;
                CompletableDeferred continuation = (CompletableDeferred) secondValue;
                // activeRequest is cleared before the deferred completes, so code resumed by
                // complete finds no request still marked active.
                enableLocationServiceRequester.activeRequest = null;
                continuation.complete(Unit.INSTANCE);
                return;
            default:
                AppCompatActivity activity = (AppCompatActivity) firstValue;
                PermissionRequest requestPermissionResult = (PermissionRequest) secondValue;
                int dialogCount = WebChromeHandler.dialogCount;
                dialogInterface.dismiss();
                // The dialog is dismissed first, then the PermissionRequest is passed along with
                // the activity to requestPermission.
                PermissionUtilsKt.requestPermission(activity, "android.permission.CAMERA", requestPermissionResult);
                return;
        }
    }
}
