package toolbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.MenuItemCompat;
import androidx.databinding.adapters.ListenerUtil;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.badge.BadgeUtils;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import bottomnav.BottomNavBadge;

import databinding.ToolbarBinding;

import app.ui.ViewExtensions;

import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import welbemex.kurogo.views.Toolbar;

import app.R;

import theme.ToolbarTheme;

@DebugMetadata(c = "welbemex.kurogo.toolbar.ToolbarViewModelBinder$bind$6", f = "ToolbarViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class ToolbarMenuUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object configuration;
    public final ToolbarBinding binding;

    public ToolbarMenuUpdater(ToolbarBinding binding, Continuation<? super ToolbarMenuUpdater> continuation) {
        super(2, (Continuation) continuation);
        this.binding = binding;
    }

    @Override
    public final Continuation<Unit> create(Object configuration, Continuation<?> continuation) {
        ToolbarMenuUpdater updater = new ToolbarMenuUpdater(binding, (Continuation) continuation);
        updater.configuration = configuration;
        return (Continuation<Unit>) (Continuation) updater;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((ToolbarMenuUpdater) (Object) create((ToolbarViewModelBinder.ToolbarConfiguration) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ToolbarViewModelBinder.ToolbarConfiguration configuration = (ToolbarViewModelBinder.ToolbarConfiguration) this.configuration;
        NavigationAction action = configuration.navigationAction;
        ToolbarBinding toolbarBinding = binding;
        Toolbar navigationToolbar = toolbarBinding.toolbar;
        boolean isBrowserBack = action instanceof BrowserBackNavigation;
        Number iconTint = null;
        Integer navigationIconId;
        // Both back-style actions use the back icon but keep separate descriptions below.
        if (isBrowserBack) {
            navigationIconId = R.drawable.ic_action_back;
        } else if (action instanceof CloseNavigation) {
            navigationIconId = R.drawable.close_white_24dp;
        } else if (action instanceof OpenDrawerNavigation) {
            navigationIconId = R.drawable.menu;
        } else if (action instanceof CloseDrawerNavigation) {
            navigationIconId = R.drawable.ic_action_back;
        } else {
            // Only the shared NONE or null gets past here; a new NavigationAction subclass needs
            // its own branch.
            if (!Objects.equals(action, NoNavigation.NONE) && action != null) {
                throw new NoWhenBranchMatchedException();
            }
            navigationIconId = null;
        }
        boolean showNavigationButton = configuration.showNavigationButton;
        // A hidden button drops the icon, but the content description below still follows the
        // action.
        if (!showNavigationButton) {
            navigationIconId = null;
        }
        if (navigationIconId == null) {
            navigationToolbar.setNavigationIcon(null);
        } else {
            navigationToolbar.setNavigationIcon(navigationIconId.intValue());
        }
        Toolbar toolbar = toolbarBinding.toolbar;
        // 0 means no description resource; NONE and null map to it.
        toolbar.setNavigationContentDescription(isBrowserBack ? R.string.browser_back
                : action instanceof CloseNavigation ? R.string.close
                : action instanceof OpenDrawerNavigation ? R.string.open_drawer : action instanceof CloseDrawerNavigation ? R.string.close_drawer : 0);
        ToolbarTheme theme = configuration.topNavigationBarTheme;
        Boolean isDark = ViewExtensions.isDarkTheme(theme);
        List<MenuItemViewModel> menuItemViewModels = configuration.menuItemViewModels;
        // The menu is emptied first, so stale items never survive a rebuild.
        toolbar.getMenu().clear();
        // A null isDarkTheme counts as not dark, so URL icons stay untinted.
        boolean dark = isDark != null ? isDark.booleanValue() : false;
        for (MenuItemViewModel menuItemViewModel : menuItemViewModels) {
            MenuItem item = toolbar.getMenu().add(menuItemViewModel.title);
            Function1<MenuItem, Boolean> onClick = clicked -> menuItemViewModel.onActionClick(clicked);
            item.setOnMenuItemClickListener(new MenuItemClickListener(onClick));
            // Maps the item kind to a MenuItem.SHOW_AS_ACTION_* value.
            int ordinal = menuItemViewModel.kind.ordinal();
            int showAsAction;
            // Ordinal 0 gives ALWAYS (2), 1 gives IF_ROOM (1) and 2 gives NEVER (0). Any other
            // ordinal throws, so a new kind needs a case here.
            if (ordinal != 0) {
                if (ordinal != 1) {
                    if (ordinal != 2) {
                        throw new NoWhenBranchMatchedException();
                    }
                    showAsAction = 0;
                } else {
                    showAsAction = 1;
                }
            } else {
                showAsAction = 2;
            }
            item.setShowAsAction(showAsAction);
            MenuItemViewModel.Icon icon = menuItemViewModel.icon;
            String iconUrl = icon.iconUrl;
            int iconRes = icon.iconRes;
            if (iconUrl != null) {
                // Requests twice the legacy user icon's height, e.g. 24px becomes a 48x48 image.
                int size = toolbar.getResources().getDrawable(R.drawable.menu_user_legacy).getIntrinsicHeight() * 2;
                MenuIconTarget menuIconTarget = new MenuIconTarget(toolbar, item, dark);
                // Tracked before the request starts. Every URL item writes this same tag, so a
                // later item replaces an earlier target.
                ListenerUtil.trackListener(toolbar, menuIconTarget, R.id.toolbar_user_menu_picasso_target);
                RequestCreator request = Picasso.get().load(icon.iconUrl);
                request.resize(size, size);
                // A URL icon also needs iconRes as its placeholder; 0 throws after the target is
                // already tracked.
                if (iconRes == 0) {
                    throw new IllegalArgumentException("Placeholder image resource invalid.");
                }
                request.placeholder(iconRes);
                request.into(menuIconTarget);
            } else {
                item.setIcon(iconRes);
            }
            int itemId = item.getItemId();
            BottomNavBadge badge = menuItemViewModel.badge;
            BottomNavBadge.Count unreadCount;
            if (badge instanceof BottomNavBadge.Count) {
                unreadCount = (BottomNavBadge.Count) badge;
            } else {
                unreadCount = null;
            }
            if (unreadCount != null) {
                Context context = toolbar.getContext();
                BadgeDrawable badgeDrawable = BadgeDrawable.create(context);
                int contentDescriptionRes = R.plurals.unread_messages_count_content_description;
                badgeDrawable.setContentDescriptionQuantityStringsResource(contentDescriptionRes);
                // Negative counts are clamped to 0.
                int number = Math.max(0, unreadCount.count);
                // The badge is redrawn only when the count has changed.
                badgeDrawable.setNumber(number);
                ListenerUtil.trackListener(toolbar, badgeDrawable, R.id.user_menu_badge_drawable);
                // Attaching is queued on the toolbar rather than done during the rebuild.
                BadgeUtils.attachBadgeDrawable(badgeDrawable, toolbar, itemId);
            } else {
                // An item without a count detaches any badge stored under the shared tag from that
                // item's view.
                BadgeDrawable badgeDrawable = (BadgeDrawable) ListenerUtil.getListener(toolbar, R.id.user_menu_badge_drawable);
                if (badgeDrawable != null) {
                    // Looks up the item's view, logs a "BadgeUtils" warning when it is null, else
                    // clears the toolbar offsets, detaches the badge and its content description.
                    BadgeUtils.detachBadgeDrawable(badgeDrawable, toolbar, itemId);
                }
            }
            MenuItemCompat.setContentDescription(item, menuItemViewModel.title);
        }
        Boolean showButton = showNavigationButton;
        // The navigation icon is tinted from theme.iconTint only when the button is shown and a
        // theme exists.
        if (theme != null) {
            iconTint = Integer.valueOf(theme.iconTint);
        }
        Boolean trueValue = Boolean.TRUE;
        if (Objects.equals(showButton, trueValue) && iconTint != null) {
            int tint = iconTint.intValue();
            Drawable navigationIcon = toolbar.getNavigationIcon();
            if (navigationIcon != null) {
                navigationIcon.setTint(tint);
            }
        }
        // The overflow icon is black (0xFF000000) when isDarkTheme is true, and white (-1) when it
        // is false or null.
        int overflowColor = Objects.equals(ViewExtensions.isDarkTheme(theme), trueValue) ? -16777216 : -1;
        Drawable overflowIcon = toolbar.getOverflowIcon();
        if (overflowIcon != null) {
            DrawableTintKt.applyTint(overflowIcon, overflowColor);
        }
        return Unit.INSTANCE;
    }
}
