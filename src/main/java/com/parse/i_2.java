/*
 * Routes a finished task to one of six static callbacks with no captured state. Kind alone picks
 * the callback, and that callback's return value becomes the continuation's result.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Continuation without captured state; kind selects the static callback.
public final class i_2 implements Continuation {
  public final int kind;

  public i_2(int kind) {
    this.kind = kind;
  }

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        return CachedCurrentUserController.c(task);
      case 1:
        return OfflineQueryLogic$4.a(task);
      case 2:
        return ParseSQLiteDatabase.f(task);
      case 3:
        return ParseSQLiteDatabase.v(task);
      case 4:
        return ParseSQLiteDatabase.j(task);
      // Kind 5 and every value above it, or below 0, reach this call.
      default:
        return Parse.b(task);
    }
  }
}
