package app.binding;

import androidx.lifecycle.ViewModel;
import app.activity.MultiProvider;
import app.url.KgoUrl;
import app.api.MenuLink;
import app.url.KgoUrlCreator;
import kotlin.LazyKt;
import app.utils.NavigationTheme;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Lazy;

/**
 * Exposes one menu link's title, subtitle and icon description to its row, and passes clicks to
 * onClick.
 */
public final class NavigationMenuLinkViewModel extends ViewModel {
    public final String contentDescription;
    public final Lazy contentState$delegate;
    public final Function1<KgoUrl, Unit> onClick;
    public final MenuLink menuLink;
    public final String subtitle;
    public final String title;
    public final NavigationTheme theme;

    public NavigationMenuLinkViewModel(final MenuLink menuLink, final NavigationTheme theme, final Function1<KgoUrl, Unit> onClick) {
        super();
        Intrinsics.checkNotNullParameter(menuLink, "menuLink");
        Intrinsics.checkNotNullParameter(theme, "theme");
        this.menuLink = menuLink;
        this.theme = theme;
        this.onClick = (Function1)onClick;
        // The initializer is given this view model and is built by LazyKt.lazy. Nothing
        // here evaluates it.
        this.contentState$delegate = LazyKt.lazy(new MultiProvider(this, 10));
        this.contentDescription = menuLink.iconImageDescription;
        this.title = menuLink.title;
        this.subtitle = menuLink.subtitle;
    }

    /**
     * Returns the URL of the link's icon (its menu "image"); null without one or when the parser
     * rejects it. The row binder uses a non-null result to show the icon and choose the spacing.
     */
    public final String getActiveUrl() {
        final String linkUrl = this.menuLink.iconUrl;
        if (linkUrl != null) {
            final KgoUrl parse = KgoUrlCreator.create(linkUrl);
            if (parse != null) {
                return parse.getUrl();
            }
        }
        return null;
    }
}
