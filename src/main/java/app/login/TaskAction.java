/*
 * Function0 that runs one of two deferred actions chosen by kind. Kind 0 takes a LoginWebHelper
 * and a URL string, and either passes the resolved URL to the helper's fallback or launches a
 * UrlLaunchCoroutine in the helper's scope. Any other kind takes a UserMenuModule and a
 * PopupWindow and, in the module's scope, runs UserMenuDismissCoroutine for that window.
 */
package app.login;

import android.widget.PopupWindow;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.usermenu.UserMenuDismissCoroutine;
import app.usermenu.UserMenuModule;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TaskAction implements Function0 {

    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * target and argument are cast according to kind, so they must match it or invoke() throws
     * ClassCastException.
     */
    public TaskAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                LoginWebHelper loginWebHelper = (LoginWebHelper) this.target;
                final String str = (String) this.argument;
                loginWebHelper.getClass();
                final String resolvedUrl = ExplicitLogoutCommand.Companion.resolveUrl(str);
                Function1<String, Unit> callback = loginWebHelper.fallback;
                // The fallback gets the URL only when both it and the resolved URL exist;
                // otherwise the original string, not the resolved one, goes to UrlLaunchCoroutine.
                if (callback == null || resolvedUrl == null) {
                    BuildersKt.launch(loginWebHelper.coroutineScope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UrlLaunchCoroutine(str, null));
                } else {
                    callback.invoke(resolvedUrl);
                }
                return Unit.INSTANCE;
            default:
                UserMenuModule userMenuModule = (UserMenuModule) this.target;
                final PopupWindow popupWindow = (PopupWindow) this.argument;
                // Dispatchers.getMain() runs the popup work on the main thread, where Android
                // views must be handled.
                BuildersKt.launch(userMenuModule.coroutineScope, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> new UserMenuDismissCoroutine(popupWindow).run(continuation));
                return Unit.INSTANCE;
        }
    }
}
