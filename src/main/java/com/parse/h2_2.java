package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Continuation forwarding a captured task to the callback selected by kind.
public final class h2_2 implements Continuation {
  public final int kind;

  public final Task obj;

  public h2_2(Task obj, int kind) {
    this.kind = kind;
    this.obj = obj;
  }

  @Override
  public Object then(Task task) {
    // The captured task is passed first and the current one second; only 0 selects TaskQueue.
    switch (kind) {
      case 0:
        return TaskQueue.a(obj, task);
      default:
        return ParseObject.s(obj, task);
    }
  }
}
