/*
 * Defers an OfflineStore query step until a task finishes. It captures the store, a list of
 * related ids, the query state, a count flag and the database, and passes them unchanged to
 * OfflineStore.G with the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;
import java.util.List;

// Continuation passing the captured query context to OfflineStore.
public final class p0_2 implements Continuation {
  public final OfflineStore store;

  public final List relatedIds;

  public final ParseQuery.State state;

  public final boolean isCount;

  public final ParseSQLiteDatabase db;


  /**
   * The list reference is kept as given, so later changes to it are seen by the callback.
   */
  public p0_2(OfflineStore store, ArrayList relatedIds, ParseQuery.State state, boolean isCount, ParseSQLiteDatabase db) {
    this.store = store;
    this.relatedIds = relatedIds;
    this.state = state;
    this.isCount = isCount;
    this.db = db;
  }

  @Override
  public Object then(Task task) {
    return OfflineStore.G(this.store, relatedIds, state, isCount, db, task);
  }
}
