package app.binding;

import androidx.lifecycle.ViewModel;
import app.utils.NavigationTheme;
import com.welbemex.beacon.http.FlowUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds a section header's theme and its title. The title is converted by FlowUtils.toDisplayText
 * and then cast to String.
 */
public final class SectionHeaderViewModel extends ViewModel {
    public final NavigationTheme theme;
    public final String title;

    public SectionHeaderViewModel(final String title, final NavigationTheme theme) {
        Intrinsics.checkNotNullParameter(theme, "theme");
        super();
        this.theme = theme;
        this.title = (String) FlowUtils.toDisplayText(title);
    }
}
