/*
 * Shows a short toast (0 is Toast.LENGTH_SHORT) of the string resource messageId with the
 * application as context; it is posted through runOnUiThread because toasts must be shown from the
 * UI thread.
 */
package app.activity;

import android.widget.Toast;

import welbemex.kurogo.application.KurogoApplication;

public final class ToastRunnable implements Runnable {
    public final int messageId;

    public ToastRunnable(int i) {
        this.messageId = i;
    }

    @Override
    public final void run() {
        Toast.makeText(KurogoApplication.instance, this.messageId, 0).show();
    }
}
