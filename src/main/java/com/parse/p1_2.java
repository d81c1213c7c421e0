/*
 * Carries a ParseObject and ParseOperationSet into a task chain, passing both with the finished
 * task to a static ParseObject method.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Forwards the task to one of two ParseObject continuations, selected by a.
public final class p1_2 implements Continuation {
  public final int a;
  public final ParseObject b;
  public final ParseOperationSet c;

  public p1_2(ParseObject object, ParseOperationSet operationSet, int mode) {
    this.a = mode;
    this.b = object;
    this.c = operationSet;
  }

  @Override
  public final Object then(Task task) {
    // Only mode 0 reaches M; any other value goes to G.
    switch (a) {
      case 0: return ParseObject.M(this.b, this.c, task);
      default: return ParseObject.G(this.b, this.c, task);
    }
  }
}
