/*
 * Paints the navigation menu's root view with the background color of each NavigationTheme a
 * collector delivers. invoke builds a fresh instance holding the binding and the emitted theme
 * through create, then runs invokeSuspend once; it never suspends and returns Unit.
 */
package app.binding;

import android.content.res.Resources;
import android.view.View;

import app.R;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.databinding.NavigationMenuBinding;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import app.utils.NavigationTheme;

@DebugMetadata(
        c = "example.app.content.viewmodel.NavigationMenuViewModelBinder$bind$1",
        f = "NavigationMenuViewModelBinder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class NavigationMenuBackgroundContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
	public NavigationMenuBackgroundContinuation(NavigationMenuBinding binding, Continuation<? super NavigationMenuBackgroundContinuation> completion) {
		super(2, (Continuation) completion);
		this.binding = binding;
	}

	public final NavigationMenuBinding binding;
	public Object value;

	@Override
	public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
		NavigationMenuBackgroundContinuation continuation = new NavigationMenuBackgroundContinuation(this.binding, (Continuation) completion);
		continuation.value = obj;
		return (Continuation<Unit>) (Continuation) continuation;
	}

	@Override
	public final Object invoke(Object theme, Object completion) {
		// The cast lets a null theme through, and the step below handles that case.
		return ((NavigationMenuBackgroundContinuation) (Object) this.create((NavigationTheme) theme, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		NavigationTheme theme = (NavigationTheme) this.value;
		View root = this.binding.root;
		int color;
		// With no theme, the root takes the default navigation menu background color from
		// resources. A null emission therefore still sets a known background instead of leaving
		// the previous color in place.
		if (theme != null) {
			color = theme.backgroundColor;
		} else {
			Resources resources = root.getResources();
			int defaultNavmenuBackgroundColor = R.color.defaultNavmenuBackgroundColor;
			// Passing a null Resources.Theme resolves the color resource without applying any
			// theme attributes.
			color = resources.getColor(defaultNavmenuBackgroundColor, null);
		}
		root.setBackgroundColor(color);
		return Unit.INSTANCE;
	}
}
