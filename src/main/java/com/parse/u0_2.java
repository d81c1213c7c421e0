package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Forwards the task with store and object to the continuation selected by a.
public final class u0_2 implements Continuation {
  public final int a;
  public final OfflineStore b;
  public final ParseObject c;

  public u0_2(OfflineStore store, ParseObject object, int mode) {
    this.a = mode;
    this.b = store;
    this.c = object;
  }

  @Override
  public final Object then(Task task) {
    switch (a) {
      case 0: return OfflineStore.o(this.b, this.c, task);
      // Any mode other than 0 runs b0. Both branches receive the store, the object and the task,
      // in that order.
      default: return OfflineStore.b0(this.b, this.c, task);
    }
  }
}
