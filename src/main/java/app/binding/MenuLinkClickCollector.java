/*
 * Suspend block run for each click on a menu link; it forwards the link's parsed URL to the view
 * model's click callback. create makes a fresh instance bound to the same view model, and
 * invokeSuspend reads the lazy content state.
 */
package app.binding;

import app.url.KgoUrl;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class MenuLinkClickCollector extends SuspendLambda implements Function2<Object, Object, Object>
{
    public final NavigationMenuLinkViewModel viewModel;

    public MenuLinkClickCollector(final NavigationMenuLinkViewModel viewModel, final Continuation<? super MenuLinkClickCollector> continuation) {
        super(2, (Continuation)continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> continuation) {
        return (Continuation<Unit>)(Continuation)new MenuLinkClickCollector(this.viewModel, (Continuation)continuation);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ResultKt.throwOnFailure(o);
        final NavigationMenuLinkViewModel viewModel = this.viewModel;
        // Reading the lazy value runs its initializer on first use. A click whose URL is null does
        // nothing.
        final KgoUrl kgoUrl = (KgoUrl)viewModel.contentState$delegate.getValue();
        if (kgoUrl != null) {
            viewModel.onClick.invoke(kgoUrl);
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The emitted Unit is discarded; only the bound view model is used.
        return ((MenuLinkClickCollector) (Object) this.create((Unit)o, (Continuation<?>)o2)).invokeSuspend(Unit.INSTANCE);
    }
}
