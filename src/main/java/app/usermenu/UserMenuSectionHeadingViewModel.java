package app.usermenu;

import androidx.lifecycle.ViewModel;

import app.style.UserMenuStyle;
import com.welbemex.beacon.http.KotlinHelpers;

public final class UserMenuSectionHeadingViewModel extends ViewModel {
    public final UserMenuStyle style;
    public final String title;

    public UserMenuSectionHeadingViewModel(String title, UserMenuStyle style) {
        this.style = style;
        // The title passes through nullIfBlank. The binder hides both the spacer and the text when
        // the stored title is null.
        this.title = (String) KotlinHelpers.nullIfBlank(title);
    }
}
