/*
 * Holds a ParseSQLiteDatabase for a task chain and returns what one of five static methods on
 * OfflineStore or ParseSQLiteDatabase gives for it and the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Forwards the task with the database to the continuation selected by a.
public final class r0_2 implements Continuation {
  public final int a;
  public final ParseSQLiteDatabase b;

  public r0_2(ParseSQLiteDatabase database, int mode) {
    this.a = mode;
    this.b = database;
  }

  @Override
  public final Object then(Task task) {
    switch (a) {
      case 0: return OfflineStore.v(this.b, task);
      case 1: return OfflineStore.b(this.b, task);
      case 2: return ParseSQLiteDatabase.k(this.b, task);
      case 3: return ParseSQLiteDatabase.l(this.b, task);
      // Any mode outside 0 to 3, such as 4 or -1, reaches m.
      default: return ParseSQLiteDatabase.m(this.b, task);
    }
  }
}
