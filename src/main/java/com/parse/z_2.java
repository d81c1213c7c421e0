/*
 * Holds one untyped value and, by mode, casts it and passes it with the finished task to one of
 * five static methods.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.concurrent.atomic.AtomicBoolean;

// Forwards the task with one captured value; its type depends on a.
public final class z_2 implements Continuation {
  public final int a;
  public final Object b;

  public z_2(Object target, int mode) {
    this.a = mode;
    this.b = target;
  }

  @Override
  public final Object then(Task task) {
    // A mismatched b throws ClassCastException here; any mode outside 0 to 3 reaches ParseUser.R.
    switch (a) {
      case 0: return OfflineObjectStore.c((ParseObject) this.b, task);
      case 1: return ParseCommandCache.d((Capture) this.b, task);
      case 2: return ParseObject.P((ParseOperationSet) this.b, task);
      case 3: return ParseObject.F((AtomicBoolean) this.b, task);
      default: return ParseUser.R((ParseUser) this.b, task);
    }
  }
}
