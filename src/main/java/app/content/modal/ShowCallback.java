package app.content.modal;

import app.api.MenuLink;
import app.usermenu.UserMenuSectionViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A click callback. Kind 3: a user-menu link row was clicked; the section view model's onClickLink
 * gets the link.
 */
public final class ShowCallback implements Function0<Unit> {
    public final int kind;
    public final Object first;
    public final Object second;

    public ShowCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Unit invoke() {
        if (kind != 3) {
            throw new IllegalStateException("Unknown kind " + kind);
        }
        ((UserMenuSectionViewModel) first).onClickLink.invoke((MenuLink) second);
        return Unit.INSTANCE;
    }
}
