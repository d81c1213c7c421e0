package app.binding;

import android.content.res.Resources;
import android.view.View;

import app.R;
import app.continuation.Continuation2;
import app.coroutines.ContinuationMetadata;
import app.coroutines.SuspendBlock;
import app.databinding.NavigationMenuBinding;
import app.functions.BiCallback;
import app.intrinsics.CoroutineSingletons;
import app.lang.ResultChecks;
import app.lang.Unit;
import app.theme.NavigationTheme;

@ContinuationMetadata(
        c = "example.app.content.viewmodel.NavigationMenuViewModelBinder$bind$1",
        f = "NavigationMenuViewModelBinder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class NavigationMenuBackgroundContinuation extends SuspendBlock implements BiCallback {
	// One instance is made per emitted theme; binding is shared across them.
	public NavigationMenuBackgroundContinuation(NavigationMenuBinding binding, Continuation2<? super NavigationMenuBackgroundContinuation> completion) {
		super(2, (Continuation2) completion);
		this.binding = binding;
	}

	public final NavigationMenuBinding binding;
	public Object value;

	// Copies the binding into a fresh block and stores the emitted theme as its value.
	@Override
	public final Continuation2<Unit> create(Object obj, Continuation2<?> completion) {
		NavigationMenuBackgroundContinuation continuation = new NavigationMenuBackgroundContinuation(this.binding, (Continuation2) completion);
		continuation.value = obj;
		return (Continuation2<Unit>) (Continuation2) continuation;
	}

	// Runs the body at once on a new block, passing Unit as the result.
	@Override
	public final Object invoke(Object theme, Object completion) {
		return ((NavigationMenuBackgroundContinuation) (Object) this.create((NavigationTheme) theme, (Continuation2) completion)).invokeSuspend(Unit.INSTANCE);
	}

	// Never suspends; a failure result is rethrown before the theme is read.
	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultChecks.throwOnFailure(result);
		NavigationTheme theme = (NavigationTheme) this.value;
		View root = this.binding.root;
		int color;
		// A null theme is allowed and falls back to the default background color from resources.
		if (theme != null) {
			color = theme.backgroundColor;
		} else {
			Resources resources = root.getResources();
			int defaultNavmenuBackgroundColor = R.color.defaultNavmenuBackgroundColor;
			// No theme is passed, so the color is taken from resources without theme attributes.
			color = resources.getColor(defaultNavmenuBackgroundColor, null);
		}
		root.setBackgroundColor(color);
		return Unit.INSTANCE;
	}
}
