/*
 * Suspendable callback that takes a HelloResponse and, when it carries a base URL, saves that URL
 * under the "KurogoURL" key in the site settings' SharedPreferences. create binds the response to
 * a fresh copy tied to the same ApiSequencer, and invoke runs that copy. invokeSuspend does the
 * write without suspending and returns Unit.
 */
package app.api;

import android.content.SharedPreferences;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import app.site.SiteSettings;

@DebugMetadata(
   c = "example.kurogo.api.updated.ApiSequencer$_hello$3",
   f = "ApiSequencer.kt",
   l = {},
   m = "invokeSuspend"
)
public final class SetKurogoUrlCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public Object response;
   public final ApiSequencer sequencer;

   public SetKurogoUrlCoroutine(ApiSequencer sequencer, Continuation<? super SetKurogoUrlCoroutine> continuation) {
      super(2, (Continuation) continuation);
      this.sequencer = sequencer;
   }

   @Override
   public final Continuation<Unit> create(Object value, Continuation<?> completion) {
      // A new instance for each call keeps every bound response separate, so this object's own
      // response field is not overwritten.
      SetKurogoUrlCoroutine coroutine = new SetKurogoUrlCoroutine(this.sequencer, (Continuation) completion);
      coroutine.response = value;
      return (Continuation<Unit>) (Continuation) coroutine;
   }

   @Override
   public final Object invoke(Object value, Object completion) {
      return ((SetKurogoUrlCoroutine) (Object) this.create((HelloResponse) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows when the resume value is a failure, before any preference is touched.
      ResultKt.throwOnFailure(result);
      HelloResponse helloResult = (HelloResponse) this.response;
      if (helloResult != null) {
         String baseUrl = helloResult.baseUrl;
         // Nothing is written when the response or its baseUrl is null, so a URL saved earlier is
         // kept.
         if (baseUrl != null) {
            SiteSettings repository = this.sequencer.siteRequestRepository;
            SharedPreferences.Editor editor = repository.preferences.edit();
            editor.putString("KurogoURL", baseUrl);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so this step does not block on I/O.
            editor.apply();
         }
      }
      return Unit.INSTANCE;
   }
}
