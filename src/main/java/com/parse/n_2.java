/*
 * Sends a finished task to one of five static callbacks selected by kind, with no other captured
 * state.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Continuation without captured state; kind selects the static callback.
public final class n_2 implements Continuation {
  public final int kind;

  public n_2(int kind) {
    this.kind = kind;
  }

  @Override
  public Object then(Task task) {
    switch(kind) {
      case 0:
        return EventuallyPin.Q(task);
      case 1:
        return ParseSQLiteDatabase.w(task);
      case 2:
        return ParseSQLiteDatabase.d(task);
      case 3:
        return ParseSQLiteDatabase.y(task);
      // Kind 4 and any value outside 0 to 3 call this.
      default:
        return ParseUser.a0(task);
    }
  }
}
