/*
 * Dialog button handler with two uses picked by kind: starting an EnableLocationCoroutine in a
 * caller's scope, or turning down a web page's geolocation request.
 */
package app.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import androidx.appcompat.app.AppCompatActivity;

import app.web.WebChromeHandler;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

public final class ScopedDialogClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The kind is the third argument here, after first and second, unlike the other click
     * listeners.
     */
    public ScopedDialogClickListener(Object obj, Object obj2, int i, Object obj3) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Object thirdValue = this.third;
        Object secondValue = this.second;
        Object firstValue = this.first;
        switch (this.kind) {
            case 0:
                CoroutineScope coroutineScope = (CoroutineScope) firstValue;
                EnableLocationServiceRequester requester = (EnableLocationServiceRequester) secondValue;
                CompletableDeferred cont = (CompletableDeferred) thirdValue;
                // The coroutine receives the requester and the deferred; onClick returns at once,
                // before it runs.
                BuildersKt.launch(coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new EnableLocationCoroutine(requester, cont, null));
                return;
            default:
                Activity activity = (AppCompatActivity) firstValue;
                GeolocationPermissions.Callback callback = (GeolocationPermissions.Callback) secondValue;
                String origin = (String) thirdValue;
                int dialogCount = WebChromeHandler.dialogCount;
                dialogInterface.dismiss();
                // If the activity is finishing, the callback is left uncalled.
                if (!activity.isFinishing()) {
                    Intrinsics.checkNotNull(callback);
                    // allow and retain are both false: geolocation is denied for this origin and
                    // the choice is not remembered, so the page may ask again.
                    callback.invoke(origin, false, false);
                    return;
                }
                return;
        }
    }
}
