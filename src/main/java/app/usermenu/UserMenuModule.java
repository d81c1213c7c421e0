/*
 * Bundles the callbacks and services the user menu needs, and resolves the binder registry from
 * Koin lazily, on first use of service. performMenuFooterAction ties a footer click to
 * onClickSection and then closes the popup. getKoin returns the global Koin, and the module is not
 * a KoinScopeComponent, so UserMenuServiceLookup resolves BinderFactory from the root scope.
 */
package app.usermenu;

import android.app.Activity;
import android.widget.PopupWindow;

import app.api.MenuLink;
import app.di.ComponentProvider;
import app.di.EventHandler;
import app.resources.ResourceProvider;
import app.style.UserMenuStyle;
import app.url.KgoUrl;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

/**
 * Holds the user menu's dependencies: the coroutine scope, resources, the activity provider, the link
 * and section handlers and the style supplier.
 */
public final class UserMenuModule implements KoinComponent {
    public final CoroutineScope coroutineScope;
    public final ResourceProvider resourceProvider;
    /** A suspend function giving the current activity. */
    public final Function1<Continuation<? super Activity>, Object> activityProvider;
    public final Function1<MenuLink, Unit> onClickLink;
    public final Function0<UserMenuStyle> getStyle;
    public final Function1<KgoUrl, Unit> onClickSection;
    /**
     * Created with LazyKt.lazy, which runs the lookup once on first access and returns the same
     * BinderFactory after that.
     */
    public final Lazy service;

    public UserMenuModule(CoroutineScope coroutineScope,
                          ResourceProvider resourceProvider,
                          Function1<Continuation<? super Activity>, Object> activityProvider,
                          Function1<MenuLink, Unit> onClickLink,
                          ComponentProvider getStyle,
                          EventHandler onClickSection) {
        this.coroutineScope = coroutineScope;
        this.resourceProvider = resourceProvider;
        this.activityProvider = activityProvider;
        this.onClickLink = onClickLink;
        this.getStyle = getStyle;
        this.onClickSection = onClickSection;
        LazyThreadSafetyMode[] modes = LazyThreadSafetyMode.values();
        service = LazyKt.lazy(new UserMenuServiceLookup(this));
    }

    /** The footer's link: opens its URL and closes the popup. */
    public final void performMenuFooterAction(KgoUrl url, PopupWindow popup) {
        // The section handler runs before dismiss, so it still sees the popup open; if it throws,
        // the popup stays shown.
        onClickSection.invoke(url);
        popup.dismiss();
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
