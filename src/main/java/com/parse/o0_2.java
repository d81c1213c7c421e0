/*
 * Captures the store, the query logic, the query state, the user, the database and a relations
 * list. These let OfflineStore continue a query once the preceding task finishes, and then()
 * passes all six along with the task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;
import java.util.List;

// Continuation passing the captured query context to OfflineStore.
public final class o0_2 implements Continuation {
  public final OfflineStore store;

  public final OfflineQueryLogic logic;

  public final ParseQuery.State state;

  public final ParseUser selectedUser;

  public final ParseSQLiteDatabase db;

  public final List matchedRelations;

  /**
   * The list is stored as the same reference, so changes made to it elsewhere before then() runs
   * are visible to the callback.
   */
  public o0_2(OfflineStore store, OfflineQueryLogic logic, ParseQuery.State stateClone, ParseUser selectedUser, ParseSQLiteDatabase db, ArrayList matchedRelations) {
    this.store = store;
    this.logic = logic;
    this.state = stateClone;
    this.selectedUser = selectedUser;
    this.db = db;
    this.matchedRelations = matchedRelations;
  }

  @Override
  public Object then(Task task) {
    return OfflineStore.B(this.store, logic, state, selectedUser, db, matchedRelations, task);
  }
}
