/*
 * Applies a UserMenuSectionLinkViewModel to its binding: style colours and text sizes,
 * heading-space visibility, the click flow on the container, the icon and the two text lines.
 * Clicks on the container are collected in the given scope and run the view model's onClick
 * through UserMenuSectionLinkBindContinuation. The icon URL drives both the icon's visibility and
 * which start style the text container gets.
 */
package app.usermenu;

import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModel;
import androidx.viewbinding.ViewBinding;

import app.image.ImageLoading;
import app.style.UserMenuStyle;
import app.ui.Styling;
import app.ui.BindingUtils;
import app.ui.ClickFlowProducer;
import app.ui.ViewBinder;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import welbemex.kurogo.databinding.UserMenuSectionLinkViewModelBinding;

/** [ViewBinder] of a [UserMenuSectionLinkViewModel] */
public final class UserMenuSectionLinkViewModelBinder implements ViewBinder {

	@Override
	public final void bind(CoroutineScope coroutineScope, ViewBinding viewBinding, ViewModel model) {
		UserMenuSectionLinkViewModelBinding binding = (UserMenuSectionLinkViewModelBinding) viewBinding;
		UserMenuSectionLinkViewModel viewModel = (UserMenuSectionLinkViewModel) model;

		String iconUrl = viewModel.iconUrl;
		TextView userMenuSectionLinkTitle = binding.userMenuSectionLinkTitle;
		TextView userMenuSectionLinkSubtitle = binding.userMenuSectionLinkSubtitle;
		View userMenuSectionLinkContainer = binding.userMenuSectionLinkContainer;
		View userMenuSectionLinkHeadingSpace = binding.userMenuSectionLinkHeadingSpace;

		UserMenuStyle style = viewModel.style;
		if (style != null) {

			userMenuSectionLinkHeadingSpace.setBackgroundColor(style.backgroundColor);

			userMenuSectionLinkContainer.setBackgroundColor(style.containerBackgroundColor);

			LinearLayout navMenuTextContainer = binding.navMenuTextContainer;
			// With an icon, the text container gets startWithIcon; otherwise it gets
			// startWithoutIcon.
			Styling.applyStyle(navMenuTextContainer, iconUrl != null ? style.startWithIcon : style.startWithoutIcon);

			// ColorStateList picks the first state set that matches, so the pressed entry must
			// come first. The empty set matches every state and supplies the normal link colour.
			userMenuSectionLinkSubtitle.setTextColor(
					new ColorStateList(
							new int[][]{
									{android.R.attr.state_pressed},
									new int[0]
							},

							new int[]{

									style.linkPressedTextColor,

									style.linkTextColor,
							}
					)
			);

			// The style's sizes are applied as raw pixels, not as scaled sp.
			userMenuSectionLinkSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.linkTextSize);

			userMenuSectionLinkTitle.setTextColor(style.linkHeadingTextColor);

			userMenuSectionLinkTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, style.linkHeadingTextSize);
		}

		// UserMenuSectionViewModel sets isVisible to true only for the first link of a section
		// that has no heading.
		userMenuSectionLinkHeadingSpace.setVisibility(viewModel.isVisible ? View.VISIBLE : View.GONE);

		// Listens for clicks on the whole container, not only on the text or the icon.
		BindingUtils.collectIn(FlowKt.callbackFlow(new ClickFlowProducer(userMenuSectionLinkContainer, null)),
				coroutineScope, new UserMenuSectionLinkBindContinuation(viewModel, null));

		ImageView userMenuSectionLinkIcon = binding.userMenuSectionLinkIcon;

		// Hidden when the URL is null, which covers links whose icon URL is missing or cannot be
		// parsed.
		userMenuSectionLinkIcon.setVisibility(iconUrl != null ? View.VISIBLE : View.GONE);

		userMenuSectionLinkIcon.setContentDescription(viewModel.contentDescription);

		ImageLoading.loadImage(userMenuSectionLinkIcon, iconUrl, null);

		// The subtitle view shows the link's name and the title view shows its description, each
		// styled with the matching settings above.
		userMenuSectionLinkSubtitle.setText(viewModel.name);

		String description = viewModel.description;

		userMenuSectionLinkTitle.setText(description);

		// A link without a description shows only the name line.
		userMenuSectionLinkTitle.setVisibility(description == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public final Koin getKoin() {
		return GlobalContext.INSTANCE.get();
	}
}
