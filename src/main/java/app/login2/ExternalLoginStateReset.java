/*
 * Coroutine body run for each non-null AuthEvent from the login api response flow, which
 * ExternalLoginContentPresenter subscribes to in its constructor. It clears the presenter's
 * loginInProgress flag, so the next external login request launches rather than being deferred.
 * create makes a fresh instance bound to the same presenter for each emission and invoke runs it
 * immediately; the event itself is not read.
 */
package app.login2;

import app.api.AuthEvent;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.content.requesthandler.kgourl.login.ExternalLoginContentPresenter$1", f = "ExternalLoginContentPresenter.kt", l = {}, m = "invokeSuspend")
public final class ExternalLoginStateReset extends SuspendLambda implements Function2<Object, Object, Object> {


    public final ExternalLoginContentPresenter presenter;


    public ExternalLoginStateReset(ExternalLoginContentPresenter presenter, Continuation<? super ExternalLoginStateReset> continuation) {
        super(2, (Continuation) continuation);
        this.presenter = presenter;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new ExternalLoginStateReset(this.presenter, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ExternalLoginStateReset) (Object) create((AuthEvent) object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure carried in the resume value; with no suspension point, the body
        // completes on the first call.
        ResultKt.throwOnFailure(object);
        // Has the same effect as ExternalLoginActivityResultReset, so whichever of the two flows
        // emits first ends the login state.
        this.presenter.loginInProgress = false;
        return Unit.INSTANCE;
    }
}
