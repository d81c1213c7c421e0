/*
 * Styles the menu's search view from the view model's theme and attaches its query listener. It
 * sets the background and hint, then finds the search view's inner text field, magnifier icon and
 * close button by their library ids to color them. Text color, text size and hint color are
 * optional theme values, applied only when set. Each bind sets a new query listener, replacing any
 * earlier one.
 */
package app.binding;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;
import app.databinding.NavigationMenuSectionHeadingViewModel2Binding;
import app.ui.ViewBinder;
import app.utils.NavigationTheme;
import app.widget.QueryTextListenerAdapter;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

public final class SearchViewBinder implements ViewBinder
{
    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
    
    @Override
    public final void bind(final CoroutineScope coroutineScope, final ViewBinding viewBinding, final ViewModel viewModel) {
        final NavigationMenuSectionHeadingViewModel2Binding viewBindingSearch = (NavigationMenuSectionHeadingViewModel2Binding)viewBinding;
        final SearchViewModel searchViewModel = (SearchViewModel)viewModel;
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        Intrinsics.checkNotNullParameter(viewBindingSearch, "binding");
        Intrinsics.checkNotNullParameter(searchViewModel, "viewModel");
        final NavigationTheme theme = searchViewModel.theme;
        viewBindingSearch.searchView.setBackgroundColor(theme.backgroundColor);
        viewBindingSearch.searchView.setQueryHint((CharSequence)searchViewModel.query);
        final Number textColor = theme.textColor;
        final Number textSize = theme.textSize;
        final Number hintColor = theme.hintColor;
        // The text field is looked up on every bind; if the search view has no such child, the
        // non-null check throws.
        final View viewById = viewBindingSearch.searchView.findViewById(androidx.appcompat.R.id.search_src_text);
        Intrinsics.checkNotNullExpressionValue((Object)viewById, "findViewById(...)");
        final TextView textView = (TextView)viewById;
        if (textColor != null) {
            textView.setTextColor(textColor.intValue());
        }
        if (textSize != null) {
            // Unit 0 is pixels.
            textView.setTextSize(0, textSize.floatValue());
        }
        if (hintColor != null) {
            textView.setHintTextColor(hintColor.intValue());
        }
        // The magnifier is looked up inside the edit frame. If either view is missing, the icon is
        // left untinted.
        final View viewById2 = viewBindingSearch.searchView.findViewById(com.google.android.material.R.id.search_edit_frame);
        ImageView magIcon;
        if (viewById2 != null) {
            magIcon = (ImageView)viewById2.findViewById(com.google.android.material.R.id.search_mag_icon);
        }
        else {
            magIcon = null;
        }
        ImageView imageView;
        if (magIcon instanceof ImageView) {
            imageView = magIcon;
        }
        else {
            imageView = null;
        }
        final int iconColor = theme.normalColor;
        if (imageView != null) {
            // SRC_ATOP paints the color only over the icon's opaque pixels, keeping its shape.
            imageView.setColorFilter(iconColor, PorterDuff.Mode.SRC_ATOP);
        }
        final View viewById3 = viewBindingSearch.searchView.findViewById(androidx.appcompat.R.id.search_close_btn);
        // The close button must exist. Its drawable is tinted with MULTIPLY, which scales its
        // colors by the same normal color used for the magnifier.
        Intrinsics.checkNotNullExpressionValue((Object)viewById3, "findViewById(...)");
        ((ImageView)viewById3).getDrawable().setColorFilter(new PorterDuffColorFilter(iconColor, PorterDuff.Mode.MULTIPLY));
        // Query events pass through the adapter to SearchQueryListener, which builds and sends the
        // search URL.
        viewBindingSearch.searchView.setOnQueryTextListener(new QueryTextListenerAdapter(new SearchQueryListener(searchViewModel)));
    }
}
