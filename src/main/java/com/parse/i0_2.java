/*
 * Bundles four values for one of three callbacks run after a task completes. The generic
 * constructor stores its third argument in obj and its fourth in trd. The second constructor fixes
 * kind to 1 and stores the database in obj.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import org.json.JSONObject;

// Continuation carrying four values; kind selects the callback they are passed to.
public final class i0_2 implements Continuation {
  public final int kind;

  public final Object fst;

  public final Object snd;

  public final Object trd;

  public final Object obj;

  public i0_2(Object fst, Object snd, Object obj, Object trd, int kind) {
    this.kind = kind;
    this.fst = fst;
    this.snd = snd;
    this.obj = obj;
    this.trd = trd;
  }

  public i0_2(ParseObject object, JSONObject objectJson, String className, ParseSQLiteDatabase db) {
    this.kind = 1;
    this.fst = object;
    this.snd = objectJson;
    this.trd = className;
    this.obj = db;
  }

  @Override
  public Object then(Task task) {
    switch (kind) {
      case 0:
        // Kind 0 passes snd as the store and fst as an untyped value.
        return OfflineQueryLogic.f((OfflineStore)snd, fst, (String)trd, (ParseSQLiteDatabase)obj, task);
      case 1:
        return OfflineStore.K((ParseObject) fst, (JSONObject)snd, (String)trd, (ParseSQLiteDatabase)obj, task);
      default:
        // Kind 2 and any other value use this branch: snd is the object and fst the queue. The
        // finished task comes before the completion source.
        return ParsePinningEventuallyQueue.l((ParseObject)snd, (ParsePinningEventuallyQueue)fst, (ParseRESTCommand)obj, task, (TaskCompletionSource)trd);
    }
  }
}
