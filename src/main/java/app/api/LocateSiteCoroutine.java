/*
 * A two-argument suspend lambda that takes a LocateSiteApiResponse and saves it in the sequencer's
 * ApiCache under the key "locateSiteResponseJson". invoke builds a fresh instance through create,
 * which captures the response in value, and then runs that instance's invokeSuspend at once. The
 * original lambda's value is left untouched.
 */
package app.api;

import app.activity.ActionCallback;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

/* compiled from: ApiSequencer.kt */
@DebugMetadata(
    c = "welbemex.kurogo.api.updated.ApiSequencer$_locateSite$3",
    f = "ApiSequencer.kt",
    l = {},
    m = "invokeSuspend")
public final class LocateSiteCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object value;

  public final ApiSequencer sequencer;

  public LocateSiteCoroutine(ApiSequencer sequencer, Continuation<? super LocateSiteCoroutine> continuation) {
    super(2, (Continuation) continuation);
    this.sequencer = sequencer;
  }

  @Override
  public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
    LocateSiteCoroutine coroutine = new LocateSiteCoroutine(sequencer, (Continuation) continuation);
    coroutine.value = obj;
    return (Continuation<Unit>) (Continuation) coroutine;
  }

  @Override
  public final Object invoke(Object obj, Object continuation) {
    return ((LocateSiteCoroutine) (Object) create((LocateSiteApiResponse) obj, (Continuation) continuation))
        .invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    // Rethrows if the lambda was resumed with a failed result, so nothing is saved after an error.
    ResultKt.throwOnFailure(obj);
    LocateSiteApiResponse response = (LocateSiteApiResponse) this.value;
    ApiCache api_cache = this.sequencer.getCache();
    // getClass acts as a null check: a null cache throws NullPointerException here instead of
    // inside save.
    api_cache.getClass();
    String key = "locateSiteResponseJson";
    ActionCallback action = new ActionCallback(2);
    api_cache.save(key, response, action);
    return Unit.INSTANCE;
  }
}
