/*
 * Holds an OfflineStore and a ParseObject for a task chain, returning what one of two static
 * methods gives for both and the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// The constructor's argument order selects which continuation runs.
public final class q0_2 implements Continuation {
  public final int a;
  public final OfflineStore c;
  public final ParseObject b;

  public q0_2(OfflineStore store, ParseObject object) {
    this.a = 0;
    this.c = store;
    this.b = object;
  }

  public q0_2(ParseObject object, OfflineStore store) {
    this.a = 1;
    this.b = object;
    this.c = store;
  }

  @Override
  public final Object then(Task task) {
    // Both branches pass the store before the object, whichever constructor set them.
    switch (a) {
      case 0: return OfflineStore.U(this.c, this.b, task);
      default: return ParseObject.E(this.c, this.b, task);
    }
  }
}
