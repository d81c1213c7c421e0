/*
 * Restyles the in-app browser control bar each time a collector delivers a new
 * InternalBrowserState. invoke copies the binding into a fresh instance that holds that state
 * through create, then runs invokeSuspend once without suspending. The step paints the root
 * background and decides dark or light from the state's color scheme. It then gives each of the
 * four buttons (back, forward, open external, refresh) its own tint from the state, plus the dark
 * or light style.
 */
package app.binding;

import android.content.res.ColorStateList;
import android.widget.ImageButton;

import java.util.Locale;
import java.util.Objects;

import app.colors.ColorUtils;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.databinding.InternalBrowserControlBinding;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import app.state.InternalBrowserState;
import app.ui.ViewExtensions;

@DebugMetadata(
        c = "example.app.content.viewmodel.InternalBrowserControlViewModelBinder$bind$1",
        f = "InternalBrowserControlViewModelBinder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class InternalBrowserControlContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
	public InternalBrowserControlContinuation(InternalBrowserControlBinding binding, Continuation<? super InternalBrowserControlContinuation> completion) {
		super(2, (Continuation) completion);
		this.binding = binding;
	}

	public final InternalBrowserControlBinding binding;
	public Object value;

	@Override
	public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
		InternalBrowserControlContinuation continuation = new InternalBrowserControlContinuation(this.binding, (Continuation) completion);
		continuation.value = obj;
		return (Continuation<Unit>) (Continuation) continuation;
	}

	@Override
	public final Object invoke(Object theme, Object completion) {
		// Each emitted value must be an InternalBrowserState; anything else throws
		// ClassCastException here, before any view is touched.
		return ((InternalBrowserControlContinuation) (Object) this.create((InternalBrowserState) theme, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		InternalBrowserState state = (InternalBrowserState) this.value;
		InternalBrowserControlBinding binding = this.binding;
		binding.root.setBackgroundColor(state.backgroundColor);
		String colorScheme = state.colorScheme;
		String normalizedScheme;
		// A missing color scheme stays null, so it never counts as dark.
		if (colorScheme != null) {
			// Lowercasing with a fixed English locale keeps the comparison independent of the
			// device locale, so "Dark" and "DARK" both become "dark" and select the dark style.
			Locale locale = Locale.ENGLISH;
			normalizedScheme = colorScheme.toLowerCase(locale);
		} else {
			normalizedScheme = null;
		}

		boolean isDarkTheme = Objects.equals(normalizedScheme, "dark");
		// Each button takes its tint from a separate color field, so a state can color the four
		// icons differently; all four get the same isDarkTheme flag.
		ColorStateList firstTint = ColorUtils.stateListOf(state.firstIconColor);
		ImageButton firstButton = binding.backButton;
		firstButton.setImageTintList(firstTint);
		ViewExtensions.applyThemeStyle(firstButton, isDarkTheme);
		ColorStateList secondTint = ColorUtils.stateListOf(state.secondIconColor);
		ImageButton secondButton = binding.forwardButton;
		secondButton.setImageTintList(secondTint);
		ViewExtensions.applyThemeStyle(secondButton, isDarkTheme);
		ColorStateList thirdTint = ColorUtils.stateListOf(state.thirdIconColor);
		ImageButton thirdButton = binding.internalBrowserControlOpenExternalButton;
		thirdButton.setImageTintList(thirdTint);
		ViewExtensions.applyThemeStyle(thirdButton, isDarkTheme);
		ColorStateList fourthTint = ColorUtils.stateListOf(state.fourthIconColor);
		ImageButton fourthButton = binding.refreshButton;
		fourthButton.setImageTintList(fourthTint);
		ViewExtensions.applyThemeStyle(fourthButton, isDarkTheme);
		return Unit.INSTANCE;
	}
}
