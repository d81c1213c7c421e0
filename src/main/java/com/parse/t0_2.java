package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Forwards the task with the capture to the continuation selected by a.
public final class t0_2 implements Continuation {
  public final int a;
  public final Capture b;

  public t0_2(Capture capture, int mode) {
    this.a = mode;
    this.b = capture;
  }

  @Override
  public final Object then(Task task) {
    switch (a) {
      case 0: return OfflineStore.c0(this.b, task);
      // Any mode but 0 runs I, and no mode value is rejected.
      default: return OfflineStore.I(this.b, task);
    }
  }
}
