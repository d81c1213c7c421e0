/*
 * Coroutine body run for each ActivityResult emitted by
 * ExternalLoginContentPresenter.activityResults. It clears the presenter's loginInProgress flag,
 * so the next external login request is launched instead of deferred. For each emission, create
 * builds a fresh instance bound to the same presenter, invoke runs it at once, and the emitted
 * result itself is never read.
 */
package app.login2;

import app.activity.ActivityResult;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.requesthandler.kgourl.login.ExternalLoginContentPresenter$3", f = "ExternalLoginContentPresenter.kt", l = {}, m = "invokeSuspend")
public final class ExternalLoginActivityResultReset extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ExternalLoginContentPresenter presenter;

    public ExternalLoginActivityResultReset(ExternalLoginContentPresenter presenter, Continuation<? super ExternalLoginActivityResultReset> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = presenter;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ExternalLoginActivityResultReset(this.presenter, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ExternalLoginActivityResultReset) (Object) create((ActivityResult) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value carries a failure; the body has no suspension point, so it
        // finishes on the first call.
        ResultKt.throwOnFailure(object);
        // Clearing the flag is the only effect, and the ActivityResult is not inspected, so any
        // result ends the login state whatever its content.
        this.presenter.loginInProgress = false;
        return Unit.INSTANCE;
    }
}
