/*
 * Holds one untyped value, casts it by mode and passes it with the finished task to the matching
 * static method.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Forwards the task with one captured value; its type depends on a.
public final class x_2 implements Continuation {
  public final int a;
  public final Object b;

  public x_2(Object target, int mode) {
    this.a = mode;
    this.b = target;
  }

  @Override
  public final Object then(Task task) {
    switch (a) {
      case 0: return NetworkUserController.a((NetworkUserController) this.b, task);
      case 1: return OfflineStore.OfflineEncoder.b((OfflineStore.OfflineEncoder) this.b, task);
      case 2: return ParsePinningEventuallyQueue.r((ParsePinningEventuallyQueue) this.b, task);
      case 3: return ParseInstallation.Q((ParseInstallation) this.b, task);
      // Here b is a separate Task captured earlier, not the task that just finished.
      case 4: return ParseObject.A((Task) this.b, task);
      // Any mode outside 0 to 4 reaches r.
      default: return ParseObject.r((ParseObject) this.b, task);
    }
  }
}
