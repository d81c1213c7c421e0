package app.usermenu;

import androidx.lifecycle.ViewModel;

import app.style.UserMenuStyle;
import kotlin.text.StringsKt;

public final class UserMenuSectionHeadingViewModel extends ViewModel {
    public final UserMenuStyle style;
    public final String title;

    public UserMenuSectionHeadingViewModel(String title, UserMenuStyle style) {
        this.style = style;
        // A blank title is stored as null. The binder hides both the spacer and the text when
        // the stored title is null.
        this.title = title == null || StringsKt.isBlank(title) ? null : title;
    }
}
