package app.dialog;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.R;

import kotlin.jvm.functions.Function0;

/**
 * The login dialog shown when a biometric challenge for a web login was declined: try the
 * challenge again, or log in another way.
 */
public final class DialogFactory {
    private DialogFactory() {
    }

    /**
     * Shows the dialog over host and returns it. retry runs for the positive button, otherLogin for
     * the negative one; either closes the dialog.
     */
    public static AlertDialog create(AppCompatActivity host, Function0<?> retry, Function0<?> otherLogin) {
        return new AlertDialog.Builder(host)
                .setMessage(R.string.biometric_challenge_canceled_message)
                .setPositiveButton(R.string.ok, (dialog, which) -> retry.invoke())
                .setNegativeButton(R.string.biometric_challenge_authentication_negative_button, (dialog, which) -> otherLogin.invoke())
                .setCancelable(false)
                .show();
    }
}
