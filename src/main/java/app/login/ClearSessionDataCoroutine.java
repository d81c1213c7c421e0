/*
 * A two-argument suspend lambda whose body removes the stored session data of a keyed auth event
 * and then calls onDone. create binds the captured cleaner, event and onDone to a new instance.
 * invoke builds one and runs its body with Unit. The body returns Unit in one pass.
 */
package app.login;

import app.api.AuthEvent;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * The clearSessionData action of a login API response: removes the stored session data of the
 * event's key, then runs onDone.
 */
public final class ClearSessionDataCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final LoginSessionCleaner cleaner;
    public final AuthEvent event;
    public final Function0<Unit> onDone;

    public ClearSessionDataCoroutine(LoginSessionCleaner cleaner, AuthEvent event, Function0<Unit> onDone, Continuation<? super ClearSessionDataCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.cleaner = cleaner;
        this.event = event;
        this.onDone = onDone;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // The first argument is ignored; only the continuation differs between copies.
        return (Continuation<Unit>) (Continuation) new ClearSessionDataCoroutine(this.cleaner, this.event, this.onDone, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((ClearSessionDataCoroutine) (Object) create(object, (Continuation) object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        ResultKt.throwOnFailure(object);
        // An event without a key has no stored session data to remove.
        if (this.event.key != null) {
            LoginSessionCleaner.clearSessionData(this.cleaner, this.event);
        }
        // onDone runs whether or not a key was present.
        this.onDone.invoke();
        return Unit.INSTANCE;
    }
}
