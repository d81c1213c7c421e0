package app.usermenu;

import app.api.MenuLink;
import app.api.UserMenuResult;
import app.di.ComponentProvider;
import app.di.EventHandler;
import app.di.MenuLinkAction;
import app.di.UserMenuLoader;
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
import kotlinx.coroutines.GlobalScope;
import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;

/**
 * Holds the user menu's dependencies: the coroutine scope, resources, the menu loader, the link
 * and section handlers and the style supplier.
 */
public final class UserMenuModule implements KoinComponent {
    public final CoroutineScope coroutineScope;
    public final ResourceProvider resourceProvider;
    public final Function1<Continuation<? super UserMenuResult>, Object> loadUserMenu;
    public final Function1<MenuLink, Unit> onClickLink;
    public final Function0<UserMenuStyle> getStyle;
    public final Function1<KgoUrl, Unit> onClickSection;
    public final Lazy service;

    public UserMenuModule(GlobalScope coroutineScope,
                          ResourceProvider resourceProvider,
                          UserMenuLoader loadUserMenu,
                          MenuLinkAction onClickLink,
                          ComponentProvider getStyle,
                          EventHandler onClickSection) {
        this.coroutineScope = coroutineScope;
        this.resourceProvider = resourceProvider;
        this.loadUserMenu = loadUserMenu;
        this.onClickLink = onClickLink;
        this.getStyle = getStyle;
        this.onClickSection = onClickSection;
        LazyThreadSafetyMode[] modes = LazyThreadSafetyMode.values();
        // service is a Lazy, so the view binding service is looked up when its value is first
        // read, not during construction.
        service = LazyKt.lazy(new UserMenuServiceLookup(this));
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
