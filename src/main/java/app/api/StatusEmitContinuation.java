/*
 * Keeps the state of a suspended HelloResponseCollector.emit call: the saved request and
 * sequencer, the label marking where to continue, and the result passed back on resume.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import status.StatusRequest;

@DebugMetadata(
   c = "example.kurogo.api.updated.ApiSequencer$_helloRequestStatus$1$3$2",
   f = "ApiSequencer.kt",
   l = {201, 201},
   m = "emit"
)
public final class StatusEmitContinuation extends ContinuationImpl {
   public StatusRequest savedRequest;
   public ApiSequencer savedSequencer;
   public Object result;
   public int label;
   public final HelloResponseCollector<Object> collector;

   public StatusEmitContinuation(HelloResponseCollector<Object> collector, Continuation<? super StatusEmitContinuation> continuation) {
      super((Continuation) continuation);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit on label marks a resumption, so emit picks up this continuation, which is the
      // only argument passed back, instead of starting over.
      this.label |= Integer.MIN_VALUE;
      return this.collector.emit(this);
   }
}
