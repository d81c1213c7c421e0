/*
 * Holds two untyped values for a task chain; the mode picks one of eleven static methods, casts
 * both values to its parameter types and returns its result for them and the finished task.
 */
package com.parse;

import android.database.sqlite.SQLiteOpenHelper;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

import java.util.List;

// Forwards the task with two captured values; their types depend on a.
public final class y_2 implements Continuation {
  public final int a;
  public final Object b;
  public final Object c;

  /**
   * The mode is the first argument; first and second become b and c.
   */
  public y_2(int mode, Object first, Object second) {
    this.a = mode;
    this.b = first;
    this.c = second;
  }

  @Override
  public final Object then(Task task) {
    switch (a) {
      case 0: return OfflineObjectStore.b((ParseObjectStore) this.b, (ParseObjectStore) this.c, task);
      // b is passed uncast, so any type reaches d; only c must be a String.
      case 1: return OfflineQueryLogic.d(this.b, (String) this.c, task);
      case 2: return OfflineStore.C((OfflineStore) this.b, (ParseSQLiteDatabase) this.c, task);
      case 3: return OfflineStore.Q((String) this.b, (ParseSQLiteDatabase) this.c, task);
      case 4: return OfflineStore.q((List) this.b, (Capture) this.c, task);
      case 5: return OfflineStore.g0((Capture) this.b, (ParseSQLiteDatabase) this.c, task);
      case 6: return OfflineStore.d((OfflineStore.SQLiteDatabaseCallable) this.b, (ParseSQLiteDatabase) this.c, task);
      case 7: return ParseCommandCache.c((ParseRESTCommand) this.b, (TaskCompletionSource) this.c, task);
      case 8: return ParseSQLiteDatabase.o((ParseSQLiteDatabase) this.b, (SQLiteOpenHelper) this.c, task);
      case 9: return ParseUser.U((ParseUser) this.b, (ParseOperationSet) this.c, task);
      // Modes above 9 or below 0 reach this branch, which reads b as a ParseACL and c as a
      // ParseUser.
      default: return ParseObject.u((ParseACL) this.b, (ParseUser) this.c, task);
    }
  }
}
