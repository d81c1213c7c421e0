package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

// Continuation that forwards a store and database to the OfflineStore callback selected by kind.
public final class e1_2 implements Continuation {
  public final int kind;

  public final OfflineStore store;

  public final ParseSQLiteDatabase db;

  public e1_2(OfflineStore store, ParseSQLiteDatabase db, int kind) {
    this.kind = kind;
    this.store = store;
    this.db = db;
  }

  @Override
  public Object then(Task task) {
    // Only kind 0 reaches e0; any other value, not just 1, goes to t. Both receive the same store
    // and db.
    switch (this.kind) {
      case 0: return OfflineStore.e0(this.store, this.db, task);
      default: return OfflineStore.t(this.store, this.db, task);
    }
  }
}
