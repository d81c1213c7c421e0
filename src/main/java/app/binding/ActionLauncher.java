package app.binding;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.callback.ViewModelCallback;
import app.login.LoginWebHelper;
import app.screen.ScreenContent;

import java.security.cert.Certificate;
import java.util.List;

/**
 * The meaning of first, second and third depends on kind; the casts below throw ClassCastException
 * if they are built with other types.
 */
public final class ActionLauncher implements u8.a_2 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public ActionLauncher(Object first, Object second, int kind, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object b() {
        // Any Throwable from a case, checked or not, is rethrown unchanged.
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
                        f9.e0_2 scope = (f9.e0_2) second;
                        WebViewViewModel webViewModel = (WebViewViewModel) third;
                        ViewModelCallback callback = new ViewModelCallback(webViewModel, 3);
                        return (ScreenContent) dependencies.contentFactory.h(scope, callback);
                    }
                case 1:
                    {
                        LoginWebHelper helper = (LoginWebHelper) first;
                        i.f_2 activity = (i.f_2) second;
                        String headerValue = (String) third;
                        helper.tryLaunch(activity, headerValue);
                        return j8.m_2.a;
                    }
                case 2:
                    {
                        // Opens the Play Store page of the intent's package, or lets the user pick an app for the URL.
                        Intent intent = (Intent) first;
                        Context context = (Context) second;
                        String url = (String) third;
                        String packageName = intent.getPackage();
                        // A null or empty package falls through to the chooser branch.
                        if (packageName != null && !packageName.isEmpty()) {
                            Uri storeUri = Uri.parse("market://details?id=".concat(packageName)).normalizeScheme();
                            td.a_2.a.a("Opening Play Store: " + storeUri.toString(), new Object[0]);
                            context.startActivity(new Intent("android.intent.action.VIEW", storeUri));
                        } else {
                            Uri original = Uri.parse(url);
                            if (original != null) {
                                Uri normalized = original.normalizeScheme();
                                // The chooser lets the user pick any app that handles ACTION_VIEW
                                // for the normalized URL.
                                String dialogTitle = context.getResources().getString(app.R.string.dialog_choose_application);
                                Intent chooserIntent = Intent.createChooser(new Intent("android.intent.action.VIEW", normalized),
                                        dialogTitle);
                                td.a_2.a.a("starting new activity: " + normalized.getPath(), new Object[0]);
                                context.startActivity(chooserIntent);
                            }
                        }
                        return j8.m_2.a;
                    }
                default:
                    {
                        // Cleans the peer certificate chain for the address host.
                        wb.f_2 pinner = (wb.f_2) first;
                        wb.q_2 connection = (wb.q_2) second;
                        wb.a_2 address = (wb.a_2) third;
                        kc.c_2 contextSupplier = pinner.b;
                        v8.l_2.b(contextSupplier);
                        List<Certificate> certificates = connection.a();
                        String host = address.i.d;
                        return contextSupplier.a(host, certificates);
                    }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
