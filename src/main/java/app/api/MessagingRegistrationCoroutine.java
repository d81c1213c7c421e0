package app.api;

import app.activity.JsonConverters;

@p8.e_2(c = "welbemex.kurogo.api.updated.ApiSequencer$_messagingRegistration$3", f = "ApiSequencer.kt", l = {}, m = "invokeSuspend")
public final class MessagingRegistrationCoroutine extends p8.h_2 implements u8.p_2 {
    public Object registration;
    public final ApiSequencer sequencer;

    public MessagingRegistrationCoroutine(ApiSequencer apiSequencer, n8.e_2<? super MessagingRegistrationCoroutine> continuation) {
        super(2, (n8.e_2) continuation);
        this.sequencer = apiSequencer;
    }

    @Override
    public final n8.e_2<j8.m_2> create(Object obj, n8.e_2<?> continuation) {
        MessagingRegistrationCoroutine messagingRegistrationCoroutine = new MessagingRegistrationCoroutine(this.sequencer, (n8.e_2) continuation);
        // The incoming value lives on the new instance, and invokeSuspend reads it back from
        // there.
        messagingRegistrationCoroutine.registration = obj;
        return (n8.e_2<j8.m_2>) (n8.e_2) messagingRegistrationCoroutine;
    }

    @Override
    public final Object h(Object obj, Object continuation) {
        // Every call builds a fresh instance through create, so registration is never shared
        // between runs.
        return ((MessagingRegistrationCoroutine) (Object) create((RegistrationResponse) obj, (n8.e_2) continuation)).invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        j8.i_2.b(obj);
        RegistrationResponse registrationResponse = (RegistrationResponse) this.registration;
        ApiCache cache = this.sequencer.getCache();
        // The key is fixed, so every registration is written under the same entry.
        cache.put("messagingRegistrationResponseJson", registrationResponse, new JsonConverters(1));
        return j8.m_2.a;
    }
}
