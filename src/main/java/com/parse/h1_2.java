/*
 * Captures four values so one of five callbacks can resume a task chain. Kind decides both how
 * then() casts the slots and which callback receives them. The three constructors differ in how
 * their arguments map onto fields, and only the third fixes kind, to 4.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

// Continuation carrying four values; kind selects the callback they are passed to.
public final class h1_2 implements Continuation {
  public final int kind;

  public final Object fst;

  public final Object snd;

  public final Object obj;

  public final Object db;

  /**
   * Maps the second argument to obj and the third to snd, which matches how kinds 0 to 2 read
   * them.
   */
  public h1_2(OfflineStore store, ParseObject obj, Object snd, ParseSQLiteDatabase db, int kind) {
    this.kind = kind;
    this.fst = store;
    this.obj = obj;
    this.snd = snd;
    this.db = db;
  }

  /**
   * Stores arguments by field name. Kind 3 reads fst as the queue, snd as the command and db as
   * the completion source.
   */
  public h1_2(Object fst, Object snd, ParseObject obj, Object db, int kind) {
    this.kind = kind;
    this.fst = fst;
    this.snd = snd;
    this.obj = obj;
    this.db = db;
  }

  /**
   * The count query, UUID and parameters go to fst, snd and obj, and the database goes to db.
   */
  public h1_2(ParseSQLiteDatabase db, String countQuery, String localUUID, String[] queryParams) {
    this.kind = 4;
    this.db = db;
    this.fst = countQuery;
    this.snd = localUUID;
    this.obj = queryParams;
  }

  @Override
  public Object then(Task task) {
    switch (this.kind) {
      case 0: return OfflineStore.P((OfflineStore)fst, (Capture)snd, (ParseObject)obj, (ParseSQLiteDatabase)db, task);
      case 1: return OfflineStore.d0((OfflineStore)fst, (ParseObject)obj, (ParseQuery.State)snd, (ParseSQLiteDatabase)db, task);
      case 2: return OfflineStore.f((OfflineStore)fst, (ParseObject)obj, (String)snd, (ParseSQLiteDatabase)db, task);
      // Here the finished task comes before the completion source in the call.
      case 3: return ParsePinningEventuallyQueue.k((ParseObject)obj, (ParsePinningEventuallyQueue)fst, (ParseRESTCommand)snd, task, (TaskCompletionSource)db);
      default: return ParseSQLiteDatabase.b((ParseSQLiteDatabase) db, (String)fst, (String)snd, (String[])obj, task);
    }
  }
}
