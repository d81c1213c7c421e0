package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Forwards the task with the queue to the continuation selected by a.
public final class u1_2 implements Continuation {
  public final int a;
  public final ParsePinningEventuallyQueue b;

  public u1_2(ParsePinningEventuallyQueue queue, int mode) {
    this.a = mode;
    this.b = queue;
  }

  @Override
  public final Object then(Task task) {
    switch (a) {
      case 0: return ParsePinningEventuallyQueue.o(this.b, task);
      // Any mode but 0 runs c. The queue and the task are passed straight through.
      default: return ParsePinningEventuallyQueue.c(this.b, task);
    }
  }
}
