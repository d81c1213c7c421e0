/*
 * Passes a finished task to one of four static callbacks chosen by kind, with no other captured
 * state.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Continuation without captured state; kind selects the static callback.
public final class k0_2 implements Continuation {
  public final int kind;

  public k0_2(int kind) {
    this.kind = kind;
  }

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0: return OfflineQueryLogic$2.a(task);
      case 1: return ParseSQLiteDatabase.u(task);
      case 2: return ParseSQLiteDatabase.n(task);
      // Kind 3 and every value outside 0 to 2 land here.
      default: return ParseSQLiteDatabase.t(task);
    }
  }
}
