/*
 * Coroutine body run for each click on the menu footer text. It reads the footer's siteUrl, turns
 * it into a KgoUrl with KgoUrlCreator.create and, only when both steps give a value, passes that
 * URL to the view model's onSelect. create builds a fresh instance for each emission with the same
 * view model, and the body never suspends.
 */
package app.binding;

import app.url.KgoUrl;
import app.url.KgoUrlCreator;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "acme.kurogo.content.viewmodel.MenuFooterViewModelBinder$bind$1$1", f = "MenuFooterViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class MenuFooterSelectionAction extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MenuFooterViewModel viewModel;

    public MenuFooterSelectionAction(MenuFooterViewModel viewModel, Continuation<? super MenuFooterSelectionAction> completion) {
        super(2, (Continuation) completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new MenuFooterSelectionAction(viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((MenuFooterSelectionAction) (Object) create((Unit) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        MenuFooterViewModel model = viewModel;
        String siteUrl = model.footer.siteUrl;
        // A null siteUrl or a URL that KgoUrlCreator.create cannot read does nothing, so clicks on a
        // plain footer are ignored.
        if (siteUrl != null) {
            KgoUrl url = KgoUrlCreator.create(siteUrl);
            // onSelect runs once per click, so repeated clicks deliver the same URL again each
            // time.
            if (url != null) model.onSelect.invoke(url);
        }
        return Unit.INSTANCE;
    }
}
