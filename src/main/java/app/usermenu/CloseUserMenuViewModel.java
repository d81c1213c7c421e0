/*
 * Holds the close item's title, which the binder uses as the button's content description, and the
 * action that a click on it runs.
 */
package app.usermenu;

import androidx.lifecycle.ViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CloseUserMenuViewModel extends ViewModel {
    public final String title;
    public final Function0<Unit> onClick;

    public CloseUserMenuViewModel(String title, Function0<Unit> onClick) {
        this.title = title;
        this.onClick = onClick;
    }
}
