package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Forwards the task with the database to the continuation selected by a.
public final class s0_2 implements Continuation {
  public final int a;
  public final ParseSQLiteDatabase b;

  public s0_2(ParseSQLiteDatabase database, int mode) {
    this.a = mode;
    this.b = database;
  }

  @Override
  public final Object then(Task task) {
    switch (a) {
      case 0: return OfflineStore.J(this.b, task);
      case 1: return OfflineStore.l0(this.b, task);
      // Every mode other than 0 and 1, including negatives, runs ParseSQLiteDatabase.a.
      default: return ParseSQLiteDatabase.a(this.b, task);
    }
  }
}
