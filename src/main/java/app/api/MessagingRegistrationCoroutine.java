/*
 * Suspend lambda that stores a messaging RegistrationResponse in the sequencer's cache under
 * "messagingRegistrationResponseJson", using JsonConverters(1) as the converter. invoke calls
 * create, which builds a fresh copy holding the argument in registration, then runs invokeSuspend
 * on that copy. The body has no suspension points, so it finishes in a single step.
 */
package app.api;

import app.activity.JsonConverters;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "welbemex.kurogo.api.updated.ApiSequencer$_messagingRegistration$3", f = "ApiSequencer.kt", l = {}, m = "invokeSuspend")
public final class MessagingRegistrationCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set only by create; read as a RegistrationResponse in invokeSuspend.
    public Object registration;
    public final ApiSequencer sequencer;

    public MessagingRegistrationCoroutine(ApiSequencer apiSequencer, Continuation<? super MessagingRegistrationCoroutine> continuation) {
        super(2, (Continuation) continuation);
        this.sequencer = apiSequencer;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        MessagingRegistrationCoroutine messagingRegistrationCoroutine = new MessagingRegistrationCoroutine(this.sequencer, (Continuation) continuation);
        messagingRegistrationCoroutine.registration = obj;
        return (Continuation<Unit>) (Continuation) messagingRegistrationCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object continuation) {
        // The argument must be a RegistrationResponse, or the cast throws before any work is done.
        return ((MessagingRegistrationCoroutine) (Object) create((RegistrationResponse) obj, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed result passed in is rethrown here, before anything is cached.
        ResultKt.throwOnFailure(obj);
        RegistrationResponse registrationResponse = (RegistrationResponse) this.registration;
        ApiCache cache = this.sequencer.getCache();
        cache.put("messagingRegistrationResponseJson", registrationResponse, new JsonConverters(1));
        return Unit.INSTANCE;
    }
}
