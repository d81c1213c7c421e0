/*
 * Click action for a user-menu link, run as a Kotlin suspend lambda each time the link container's
 * click flow emits. create makes a fresh instance bound to the given completion, and invoke
 * creates one and runs its body at once. invokeSuspend calls the view model's onClick, the
 * ShowCallback built for the link, without suspending.
 */
package app.usermenu;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/** Click action of a [UserMenuSectionLinkViewModel] */
@DebugMetadata(c = "welbemex.kurogo.toolbar.usermenu.UserMenuSectionLinkViewModelBinder$bind$2", f = "UserMenuSectionLinkViewModelBinder.kt", l = {}, m = "invokeSuspend")
public final class UserMenuSectionLinkBindContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    public final UserMenuSectionLinkViewModel viewModel;

    public UserMenuSectionLinkBindContinuation(UserMenuSectionLinkViewModel viewModel,
                                               Continuation<? super UserMenuSectionLinkBindContinuation> continuation) {
        // Arity 2 matches Function2: the emitted click value and the continuation.
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new UserMenuSectionLinkBindContinuation(viewModel, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((UserMenuSectionLinkBindContinuation) (Object) create((Unit) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed result holds a failure, before the click action runs.
        ResultKt.throwOnFailure(result);
        viewModel.onClick.invoke();
        return Unit.INSTANCE;
    }
}
