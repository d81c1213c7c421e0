/*
 * A one-argument callback with two behaviours, chosen by which constructor is used. Branch 1 takes
 * a LoginWebHelper, the host activity and a url, and reacts to a BiometricResult. On success it
 * starts the web login request if the activity is still alive; a declined challenge replaces the
 * login dialog; any other result cancels the authenticator and starts the request. Branch 0 takes
 * ContentSettings, a WebLoginContentRequestHandler and a url string, builds LoginParams and passes
 * them to that handler's loginParamsHandler. first, second and third hold the constructor
 * arguments and are cast back to their types in invoke.
 */
package app.login2;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.biometric.BiometricAuthenticator;
import app.binding.ActionLauncher;
import app.content.ContentRequest;
import app.content.ContentSettings;
import app.dialog.DialogFactory;
import app.url.KgoUrl;
import app.url.KgoUrlCreator;
import app.login.LoginParams;
import app.login.LoginWebHelper;
import app.login.web.LoginWebRequestBlock;
import app.login.TaskAction;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

// Branch 1 handles a biometric result for a web login, branch 0 forwards a parsed login url
public final class LoginContinuation implements Function1 {
    /**
     * 1 selects the biometric branch; 0, or any other value, falls to the default branch that
     * builds LoginParams.
     */
    public final int branch;
    public final Object first;
    public final Object second;
    /**
     * The url given to either constructor: branch 1 hands it to the dialog actions, and branch 0
     * parses it as the login url.
     */
    public final String third;

    @Override
    public final Object invoke(Object o) {
        switch (branch) {
            case 1:
                BiometricAuthenticator.BiometricResult biometricResult = (BiometricAuthenticator.BiometricResult) o;
                Intrinsics.checkNotNullParameter(biometricResult, "biometricResult");
                LoginWebHelper loginWebHelper = (LoginWebHelper) first;
                AppCompatActivity host = (AppCompatActivity) second;
                if (biometricResult instanceof BiometricAuthenticator.BiometricResult.Success) {
                    Activity activity = loginWebHelper.activity;
                    // A finishing or destroyed activity gets nothing on success: no request is
                    // launched and doLoginRequest is not called.
                    if (!activity.isFinishing() && !activity.isDestroyed()) {
                        LoginWebRequestBlock loginRequest = new LoginWebRequestBlock(loginWebHelper, null);
                        BuildersKt.launch(loginWebHelper.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loginRequest);
                        // Called right after launch returns, without waiting for the launched
                        // request.
                        loginWebHelper.doLoginRequest.invoke(loginWebHelper.url);
                    }
                } else {
                    BiometricAuthenticator.BiometricResult.Failure failure = biometricResult instanceof BiometricAuthenticator.BiometricResult.Failure ? (BiometricAuthenticator.BiometricResult.Failure) biometricResult : null;
                    // A non-Failure result gives a null failure and so takes the else branch, as
                    // does a Failure with any other reason; only CHALLENGE_DECLINED shows the
                    // dialog.
                    if ((failure != null ? failure.reason : null) == BiometricAuthenticator.BiometricResult.Failure.Reason.CHALLENGE_DECLINED) {
                        // Dismisses any open dialog and clears the field under the helper's lock
                        // before a new one is created.
                        synchronized (loginWebHelper) {
                            AlertDialog loginDialog = loginWebHelper.loginDialog;
                            if (loginDialog != null) {
                                loginDialog.dismiss();
                            }
                            loginWebHelper.loginDialog = null;
                        }
                        // The new dialog is assigned outside the lock, and its actions carry the
                        // same helper, host and url.
                        loginWebHelper.loginDialog = DialogFactory.create(host,
                                new ActionLauncher(loginWebHelper, host, 1, third), new TaskAction(0, loginWebHelper, third));
                    } else {
                        ((BiometricAuthenticator) loginWebHelper.helper.getValue()).cancel();
                        LoginWebRequestBlock loginRequest = new LoginWebRequestBlock(loginWebHelper, null);
                        BuildersKt.launch(loginWebHelper.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, loginRequest);
                    }
                }

                return Unit.INSTANCE;

            default:

                var settings = (ContentSettings) first;

                var loginRequestConfig = (WebLoginContentRequestHandler) second ;

                var kgoUrlString = (String) o;

                var parsedKgoUrl = KgoUrlCreator.create(third);

                // Throws a NullPointerException if third does not parse as a KgoUrl, so this
                // branch needs a parseable url.
                Intrinsics.checkNotNull(parsedKgoUrl);

                // Created without a referrer; the copy at the end replaces three of its values
                // with the strings built here.
                LoginParams loginResult = LoginParams.Companion.create(settings.kgoUrl.getUrl(), null);

                String loginUrlString = parsedKgoUrl.toUrlString();

                ContentRequest referrer = settings.referrer;
                String string = null;
                String referrerUrlString = null;
                KgoUrl referrerKgoUrl;
                if (referrer != null && (referrerKgoUrl = referrer.url()) != null) {
                    referrerUrlString = referrerKgoUrl.toUrlString();
                }
                // A missing referrer, or one whose url() is null, becomes an empty string rather
                // than null.
                if (referrerUrlString == null) {
                    referrerUrlString = "";
                }
                // Example: an absent or unparseable _kgologin_from_url gives an empty string,
                // while a parseable value is re-serialised through toUrlString.
                String loginFromUrlString = settings.kgoUrl.getParameter("_kgologin_from_url");
                String string1 = loginFromUrlString;
                if (string1 != null) {
                    var parsedUrl2 = KgoUrlCreator.create(string1);
                    if (parsedUrl2 != null) {
                        string = parsedUrl2.toUrlString();
                    }
                }
                if (string == null) {
                    string1 = "";
                } else {
                    string1 = string;
                }

                loginResult = loginResult.copy(loginUrlString, referrerUrlString, string1);

                // The finished params go to the loginParamsHandler of the
                // WebLoginContentRequestHandler passed in, not to one held by this class.
                loginRequestConfig.loginParamsHandler.handle(loginResult);

                return Unit.INSTANCE;

        }


    }

    public LoginContinuation(LoginWebHelper loginWebHelper, AppCompatActivity host, String urlNoTabs) {
        super();
        branch = 1;
        this.first =  loginWebHelper;
        this.second = host;
        this.third = urlNoTabs;
    }

    public LoginContinuation(String urlNoTabs,ContentSettings settings, WebLoginContentRequestHandler loginRequestConfig) {
        super();
        branch = 0;
        this.first = settings;
        this.second = loginRequestConfig;
        this.third = urlNoTabs;
    }
}
