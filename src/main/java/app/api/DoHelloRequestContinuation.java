/*
 * Carries the suspended state of ApiSequencer.doHelloRequest between resumptions. The saved fields
 * hold the state, response, step and route across suspension points, label records where to
 * continue, and result receives the value delivered on resume.
 */
package app.api;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import navigation.Route;

@DebugMetadata(
   c = "example.kurogo.api.updated.ApiSequencer",
   f = "ApiSequencer.kt",
   l = {529, 550, 558},
   m = "doHelloRequest"
)
public final class DoHelloRequestContinuation extends ContinuationImpl {
   public Object savedState;
   public Object savedResponse;
   public HelloRequest savedStep;
   public Route savedRoute;
   public Object result;
   public int label;
   public final ApiSequencer sequencer;

   public DoHelloRequestContinuation(ApiSequencer sequencer, Continuation<? super DoHelloRequestContinuation> continuation) {
      super((Continuation) continuation);
      this.sequencer = sequencer;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label marks this call as a resumption, so doHelloRequest receives
      // this continuation as its last argument, with null for the two others.
      this.label |= Integer.MIN_VALUE;
      return ApiSequencer.doHelloRequest(this.sequencer, null, null, this);
   }
}
