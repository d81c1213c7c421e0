package app.login;

import android.widget.PopupWindow;

import f9.t1_2;

import app.usermenu.UserMenuDismissCoroutine;
import app.usermenu.UserMenuModule;

public final class TaskAction implements u8.a_2 {

    /**
     * Selects the action: 0 opens a login URL, any other value dismisses a user-menu popup.
     */
    public final int kind;
    public final Object target;
    public final Object argument;

    /**
     * target and argument are cast according to kind, so they must match it or b() throws
     * ClassCastException.
     */
    public TaskAction(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // u8.a_2
    public final Object b() {
        switch (this.kind) {
            case 0:
                LoginWebHelper loginWebHelper = (LoginWebHelper) this.target;
                final String str = (String) this.argument;
                loginWebHelper.getClass();
                final String resolvedUrl = ExplicitLogoutCommand.Companion.resolveUrl(str);
                u8.l_2<String, j8.m_2> callback = loginWebHelper.fallback;
                // With no fallback callback or an unresolvable URL, the raw URL is launched in a
                // coroutine instead.
                if (callback == null || resolvedUrl == null) {
                    t1_2.c(loginWebHelper.coroutineScope, null, null, new UrlLaunchCoroutine(str, null), 3);
                } else {
                    callback.invoke(resolvedUrl);
                }
                return j8.m_2.a;
            default:
                UserMenuModule userMenuModule = (UserMenuModule) this.target;
                final PopupWindow popupWindow = (PopupWindow) this.argument;
                t1_2.c(userMenuModule.coroutineScope, k9.s_2.a, null, new UserMenuDismissCoroutine(popupWindow, null), 2);
                return j8.m_2.a;
        }
    }
}
