/*
 * Sends each list of menu items a collector emits into the menu's BindingAdapter, and shows the
 * loading indicator only while that list is empty. invoke creates a fresh instance holding the
 * binding, the adapter and the emitted list, then runs invokeSuspend once without suspending.
 */
package app.binding;

import android.view.View;

import java.util.List;

import app.adapter.BindingAdapter;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.databinding.NavigationMenuBinding;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;

@DebugMetadata(
        c = "example.app.content.viewmodel.NavigationMenuViewModelBinder$bind$2",
        f = "NavigationMenuViewModelBinder.kt",
        l = {},
        m = "invokeSuspend"
)
public final class NavigationMenuListContinuation extends SuspendLambda implements Function2<Object, Object, Object> {

	public NavigationMenuListContinuation(NavigationMenuBinding binding, BindingAdapter adapter, Continuation<? super NavigationMenuListContinuation> completion) {
		super(2, (Continuation) completion);
		this.binding = binding;
		this.adapter = adapter;
	}

	public final NavigationMenuBinding binding;
	public final BindingAdapter adapter;
	public Object value;

	@Override
	public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
		NavigationMenuListContinuation continuation = new NavigationMenuListContinuation(this.binding, this.adapter, (Continuation) completion);
		continuation.value = obj;
		return (Continuation<Unit>) (Continuation) continuation;
	}

	@Override
	public final Object invoke(Object items, Object completion) {
		// The list must not be null, because the step below calls isEmpty on it.
		return ((NavigationMenuListContinuation) (Object) this.create((List) items, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
	}

	@Override
	public final Object invokeSuspend(Object result) {
		CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
		ResultKt.throwOnFailure(result);
		List items = (List) this.value;
		View loadingIndicator = this.binding.navigationMenuLoadingIndicator;
		// 0 is View.VISIBLE and 8 is View.GONE: an empty list shows the indicator, while a list
		// of, say, three items hides it and leaves no space for it in the layout.
		loadingIndicator.setVisibility(items.isEmpty() ? 0 : 8);
		// The list goes to the adapter even when it is empty, so the adapter always receives the
		// latest emission.
		this.adapter.submitItems(items);
		return Unit.INSTANCE;
	}
}
