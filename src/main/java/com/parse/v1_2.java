package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Forwards the task with queue and pin to the continuation selected by a.
public final class v1_2 implements Continuation {
  public final int a;
  public final ParsePinningEventuallyQueue b;
  public final EventuallyPin c;

  public v1_2(ParsePinningEventuallyQueue queue, EventuallyPin pin, int mode) {
    this.a = mode;
    this.b = queue;
    this.c = pin;
  }

  @Override
  public final Object then(Task task) {
    switch (a) {
      case 0: return ParsePinningEventuallyQueue.b(this.b, this.c, task);
      // Any mode but 0 runs a. The queue and the pin are passed in constructor order.
      default: return ParsePinningEventuallyQueue.a(this.b, this.c, task);
    }
  }
}
