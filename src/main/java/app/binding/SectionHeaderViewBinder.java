/*
 * Binds a menu section header. It sets the title, the theme's section background, text color and
 * spacing, then shows either the title or a blank spacer.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import app.databinding.NavigationMenuSectionHeaderViewModel2Binding;
import app.ui.ViewBinder;
import app.utils.NavigationTheme;
import app.utils.SpacingStyle;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public final class SectionHeaderViewBinder implements ViewBinder {
    @Override
    public final void bind(final CoroutineScope coroutineScope, final ViewBinding binding, final ViewModel vm) {
        NavigationMenuSectionHeaderViewModel2Binding viewBinding = (NavigationMenuSectionHeaderViewModel2Binding) binding;
        SectionHeaderViewModel sectionHeaderViewModel = (SectionHeaderViewModel) vm;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(viewBinding, "binding");
        Intrinsics.checkNotNullParameter(sectionHeaderViewModel, "viewModel");
        TextView title = viewBinding.title;
        String str = sectionHeaderViewModel.title;
        title.setText((CharSequence) str);
        NavigationTheme theme = sectionHeaderViewModel.theme;
        viewBinding.root.setBackgroundColor(theme.sectionBackground);
        View sectionHeaderSpacer = viewBinding.sectionHeaderSpacer;
        Intrinsics.checkNotNullExpressionValue(sectionHeaderSpacer, "sectionHeaderSpacer");
        SpacingStyle sp = theme.sectionSpacing;
        // Both the spacer's minimum height and the title's top padding are three times the theme's
        // top spacing; a top of 8 gives 24 pixels.
        sectionHeaderSpacer.setMinimumHeight(sp.top * 3);
        title.setTextColor(theme.textColor);
        int i = sp.top * 3;
        // Left, right and bottom padding come from the spacing style unchanged.
        title.setPadding(sp.left, i, sp.right, sp.bottom);
        // The spacer takes the title's place when there is no title.
        boolean isEmpty = str == null || str.length() == 0;
        sectionHeaderSpacer.setVisibility(isEmpty ? 0 : 8);
        // isEmpty ^ true is the negation of isEmpty, so exactly one of the spacer and the title is
        // visible. An empty string counts as no title.
        title.setVisibility(isEmpty ^ true ? 0 : 8);
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
