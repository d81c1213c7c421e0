/*
 * Holds three values for one of eight callbacks that continue a task chain. The two constructors
 * fill the same fields in different orders. The one used must match how then() reads fst, snd and
 * db for the chosen kind.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.Serializable;
import java.util.List;

// Continuation carrying three values; kind selects the callback they are passed to.
public final class j0_2 implements Continuation {
  public final int kind;

  public final Object fst;

  public final Object snd;

  public final Object db;

  /**
   * Arguments go to fst, snd and db in parameter order, with kind given third.
   */
  public j0_2(Object fst, Object snd, int kind, Object db) {
    this.kind = kind;
    this.fst = fst;
    this.snd = snd;
    this.db = db;
  }

  /**
   * The second argument goes to db and the Serializable to snd. This form suits kinds whose snd is
   * a string or string array.
   */
  public j0_2(Object fst, Object snd, Serializable str, int kind) {
    this.kind = kind;
    this.fst = fst;
    this.db = snd;
    this.snd = str;
  }

  @Override
  public Object then(Task task) {
    switch (this.kind) {
      case 0: return OfflineQueryLogic.c((OfflineStore)fst, (String)snd, (ParseSQLiteDatabase)db, task);
      case 1: return OfflineQueryLogic$6.a((OfflineQueryLogic.ConstraintMatcher)fst, (ParseObject)snd, (ParseSQLiteDatabase)db, task);
      case 2: return OfflineStore.R((OfflineStore)fst, (ParseObject)snd, (ParseSQLiteDatabase)db, task);
      case 3: return OfflineStore.E((OfflineStore)fst, (List)snd, (ParseSQLiteDatabase)db, task);
      case 4: return OfflineStore.T((Capture)fst, (OfflineQueryLogic.ConstraintMatcher)snd, (ParseSQLiteDatabase)db, task);
      // For kind 5, db is passed before snd, which holds the string array.
      case 5: return OfflineStore.a0((Capture)fst, (ParseSQLiteDatabase)db, (String[])snd, task);
      case 6: return ParsePinningEventuallyQueue.i((ParsePinningEventuallyQueue)fst, (EventuallyPin)db, (String)snd, task);
      // Kind 7 and any unknown value treat db as a Task and pass it ahead of the finished task.
      default: return ParseInstallation.R((ParseInstallation) fst, (String)snd, (Task)db, task);
    }
  }
}
