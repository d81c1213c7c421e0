/*
 * Packs three arguments and a branch selector into one Function0, so a single object can run one
 * of four deferred actions: build a web view's screen content, launch a login helper, open a store
 * page or an app chooser, or clean a peer certificate chain for a host. The constructor only
 * stores its arguments. All the work happens in invoke, which casts first, second and third to the
 * types its branch needs. Any throwable from a branch leaves invoke unchanged through sneakyThrow,
 * so checked exceptions pass out of a method that declares none.
 */
package app.binding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.callback.ViewModelCallback;
import app.login.LoginWebHelper;
import app.screen.ScreenContent;

import java.security.cert.Certificate;
import java.util.List;
import androidx.appcompat.app.AppCompatActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import okhttp3.Address;
import okhttp3.CertificatePinner;
import okhttp3.Handshake;
import okhttp3.internal.tls.CertificateChainCleaner;
import timber.log.Timber;

public final class ActionLauncher implements Function0 {
    /**
     * Picks the branch in invoke: 0, 1 and 2 select their cases, and every other value falls
     * through to the certificate branch.
     */
    public final int kind;
    /**
     * The three payload slots have no fixed type, since each branch casts them itself; a launcher
     * built with a kind that doesn't match its objects fails with ClassCastException only when
     * invoked.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The parameter order (first, second, kind, third) differs from the field order, so callers
     * must pass the selector third.
     */
    public ActionLauncher(Object first, Object second, int kind, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        try {
            int kind = this.kind;
            Object third = this.third;
            Object second = this.second;
            Object first = this.first;
            switch (kind) {
                case 0:
                    {
                        // Builds the screen content for the web view view model.
                        ScreenDependencies dependencies = (ScreenDependencies) first;
                        CoroutineScope scope = (CoroutineScope) second;
                        WebViewViewModel webViewModel = (WebViewViewModel) third;
                        ViewModelCallback callback = new ViewModelCallback(webViewModel, 3);
                        // The renderer gets the caller's scope and a callback wrapping the view
                        // model, and its result is returned cast to ScreenContent.
                        return (ScreenContent) dependencies.pageRenderer.invoke(scope, callback);
                    }
                case 1:
                    {
                        LoginWebHelper helper = (LoginWebHelper) first;
                        AppCompatActivity activity = (AppCompatActivity) second;
                        String headerValue = (String) third;
                        helper.tryLaunch(activity, headerValue);
                        return Unit.INSTANCE;
                    }
                case 2:
                    {
                        // Opens the Play Store page of the intent's package, or lets the user pick an app for the URL.
                        Intent intent = (Intent) first;
                        Context context = (Context) second;
                        String url = (String) third;
                        String packageName = intent.getPackage();
                        if (packageName != null && !packageName.isEmpty()) {
                            Uri storeUri = Uri.parse("market://details?id=".concat(packageName)).normalizeScheme();
                            Timber.Forest.d("Opening Play Store: " + storeUri.toString(), new Object[0]);
                            context.startActivity(new Intent("android.intent.action.VIEW", storeUri));
                        } else {
                            Uri original = Uri.parse(url);
                            if (original != null) {
                                Uri normalized = original.normalizeScheme();
                                String dialogTitle = context.getResources().getString(app.R.string.dialog_choose_application);
                                // The chooser makes the system show a picker titled with the
                                // localized string instead of going straight to a default handler.
                                Intent chooserIntent = Intent.createChooser(new Intent("android.intent.action.VIEW", normalized),
                                        dialogTitle);
                                Timber.Forest.d("starting new activity: " + normalized.getPath(), new Object[0]);
                                context.startActivity(chooserIntent);
                            }
                        }
                        return Unit.INSTANCE;
                    }
                default:
                    {
                        // Cleans the peer certificate chain for the address host.
                        CertificatePinner pinner = (CertificatePinner) first;
                        Handshake handshake = (Handshake) second;
                        Address address = (Address) third;
                        CertificateChainCleaner chainCleaner = pinner.getCertificateChainCleaner$okhttp();
                        // Throws NullPointerException when the pinner has no chain cleaner, before
                        // any certificate is read.
                        Intrinsics.checkNotNull(chainCleaner);
                        List<Certificate> certificates = handshake.peerCertificates();
                        String host = address.url().host();
                        // Returns the chain cleaned from the handshake's peer certificates for the
                        // host of the address URL.
                        return chainCleaner.clean(certificates, host);
                    }
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw never runs with a returned value; writing
            // it lets the compiler see that the catch block ends.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked after erasure, so the original throwable is rethrown as it
        // is, neither wrapped nor converted.
        throw (T) thrown;
    }
}
