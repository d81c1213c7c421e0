/*
 * A two-argument suspend lambda that posts work to the helper's activity UI thread to dismiss and
 * forget the helper's login dialog. It returns Unit without waiting for that work.
 */
package app.login.web;

import androidx.appcompat.app.AlertDialog;

import app.login.LoginWebHelper;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/**
 * Ends the biometric step of a web login: the login dialog, if one is showing, is dismissed and
 * cleared. Runs on the activity's main thread.
 */
public final class LoginWebRequestBlock extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginWebHelper helper;

    public LoginWebRequestBlock(LoginWebHelper helper, Continuation<? super LoginWebRequestBlock> continuation) {
        super(2, (Continuation) continuation);
        this.helper = helper;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new LoginWebRequestBlock(this.helper, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((LoginWebRequestBlock) (Object) create(object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        final LoginWebHelper loginWebHelper = this.helper;
        // runOnUiThread runs the block at once when already on the UI thread and otherwise queues
        // it, so the dialog may still show after invokeSuspend returns.
        loginWebHelper.activity.runOnUiThread(() -> {
            // Locking on the helper makes reading, dismissing and clearing loginDialog one step
            // for code that also synchronizes on it.
            synchronized (loginWebHelper) {
                AlertDialog dialog = loginWebHelper.loginDialog;
                if (dialog != null) {
                    dialog.dismiss();
                }
                // Once cleared, a later run finds null and dismisses nothing.
                loginWebHelper.loginDialog = null;
            }
        });
        return Unit.INSTANCE;
    }
}
