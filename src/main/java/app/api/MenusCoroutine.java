package app.api;

import app.activity.ActionDispatcher;

/* compiled from: ApiSequencer.kt */
@p8.e_2(
    c = "welbemex.kurogo.api.updated.ApiSequencer$_menus$3",
    f = "ApiSequencer.kt",
    l = {},
    m = "invokeSuspend")
public final class MenusCoroutine extends p8.h_2 implements u8.p_2 {
    // Holds the MenusApiResponse given to create; invokeSuspend reads it back.
    public Object value;

    public final ApiSequencer sequencer;

    public MenusCoroutine(ApiSequencer sequencer, n8.e_2<? super MenusCoroutine> continuation) {
        super(2, (n8.e_2) continuation);
        this.sequencer = sequencer;
    }

    @Override
    public final n8.e_2<j8.m_2> create(Object obj, n8.e_2<?> continuation) {
        MenusCoroutine coroutine = new MenusCoroutine(sequencer, (n8.e_2) continuation);
        coroutine.value = obj;
        return (n8.e_2<j8.m_2>) (n8.e_2) coroutine;
    }

    @Override
    public final Object h(Object obj, Object continuation) {
        // Each call builds a new instance bound to the response and runs it at once with unit as
        // the resumed value.
        return ((MenusCoroutine) (Object) create((MenusApiResponse) obj, (n8.e_2) continuation))
            .invokeSuspend(j8.m_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        j8.i_2.b(obj);
        MenusApiResponse response = (MenusApiResponse) this.value;
        ApiCache api_cache = this.sequencer.getCache();
        api_cache.getClass();
        String key = "menusResponseJson";
        ActionDispatcher action = new ActionDispatcher(2);
        // Saves the response in the cache under "menusResponseJson" with an ActionDispatcher of
        // kind 2. Unit is returned without waiting on save.
        api_cache.save(key, response, action);
        return j8.m_2.a;
    }
}
