/*
 * Defers one of three OfflineStore callbacks that take a store, an object and a database until a
 * task finishes. Every branch passes the fields in the same order, so only kind differs between
 * them.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Continuation forwarding a store, an object and a database to the OfflineStore callback selected by kind.
public final class m0_2 implements Continuation {
  public final int kind;

  public final OfflineStore store;

  public final ParseObject object;

  public final ParseSQLiteDatabase db;

  /**
   * Fixes kind 0.
   */
  public m0_2(OfflineStore store, ParseObject po, ParseSQLiteDatabase db) {
    this.kind = 0;
    this.store = store;
    this.object = po;
    this.db = db;
  }

  /**
   * Takes the database before the object, unlike the first constructor, and takes kind from the
   * caller.
   */
  public m0_2(OfflineStore store, ParseSQLiteDatabase db, ParseObject objcet, int kind) {
    this.kind = kind;
    this.store = store;
    this.db = db;
    this.object = objcet;
  }

  @Override
  public Object then(Task task) {
    switch (this.kind) {
      case 0:
        return OfflineStore.V(this.store, this.object, this.db, task);
      case 1:
        return OfflineStore.F(this.store, this.object, this.db, task);
      // Kind 2 and any value other than 0 and 1 reach this call.
      default:
        return OfflineStore.L(this.store, this.object, this.db, task);
    }
  }
}
