/*
 * Applies a UserMenuSectionHeadingViewModel to its binding. The optional style sets colours, the
 * minimum height and the text style on the spacer and the heading text, and the title decides what
 * is shown. A null title, which the view model also stores for blank titles, hides both views, so
 * a section without a heading takes no space here.
 */
package app.usermenu;

import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.style.TextStyle;
import app.style.UserMenuStyle;
import app.ui.Styling;
import app.ui.ViewBinder;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import welbemex.kurogo.databinding.UserMenuSectionHeadingViewModelBinding;

/** [ViewBinder] of a [UserMenuSectionHeadingViewModel] */
public final class UserMenuSectionHeadingViewModelBinder implements ViewBinder {

    @Override
    public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
        UserMenuSectionHeadingViewModelBinding binding = (UserMenuSectionHeadingViewModelBinding) viewBinding;
        UserMenuSectionHeadingViewModel viewModel = (UserMenuSectionHeadingViewModel) model;

        View userMenuSectionHeadingSpacer = binding.userMenuSectionHeadingSpacer;
        TextView userMenuSectionHeadingText = binding.userMenuSectionHeadingText;

        UserMenuStyle style = viewModel.style;
        // Without a style, the views keep the colours and sizes from the layout.
        if (style != null) {
            int backgroundColor = style.backgroundColor;
            userMenuSectionHeadingSpacer.setBackgroundColor(backgroundColor);
            TextStyle textStyle = style.textStyle;
            // The spacer takes the text style's minimum height as its own minimum.
            userMenuSectionHeadingSpacer.setMinimumHeight(textStyle.minHeight);

            userMenuSectionHeadingText.setTextColor(style.headingTextColor);
            Styling.applyStyle(userMenuSectionHeadingText, textStyle);
            // The text gets the same background colour as the spacer.
            userMenuSectionHeadingText.setBackgroundColor(backgroundColor);
        }

        String title = viewModel.title;
        userMenuSectionHeadingSpacer.setVisibility(title != null ? View.VISIBLE : View.GONE);
        // A null title sets empty text, which clears any earlier text.
        userMenuSectionHeadingText.setText(title);
        userMenuSectionHeadingText.setVisibility(title == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
