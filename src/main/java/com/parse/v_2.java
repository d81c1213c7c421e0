/*
 * Holds three untyped values for a task chain and, when it runs, casts them to the types its mode
 * requires, returning the matching static method's result for them and the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Capture;
import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;
import com.parse.boltsinternal.TaskCompletionSource;

// Forwards the task with three captured values; their types depend on a.
public final class v_2 implements Continuation {
  public final int a;
  public final Object b;
  public final Object c;
  public final Object d;

  public v_2(Object first, Object second, int mode, Object third) {
    this.a = mode;
    this.b = first;
    this.c = second;
    this.d = third;
  }

  @Override
  public final Object then(Task task) {
    // d may be an array (byte[] in mode 2, String[] in mode 4); a mismatched type throws
    // ClassCastException here, not in the constructor.
    switch (a) {
      case 0: return NetworkObjectController.b((NetworkObjectController) this.b, (ParseObject.State) this.c, (ParseDecoder) this.d, task);
      case 1: return OfflineStore.N((OfflineStore) this.b, (Capture) this.c, (ParseSQLiteDatabase) this.d, task);
      case 2: return ParseFileController.b((ParseFileController) this.b, (ParseFile.State) this.c, (byte[]) this.d, task);
      case 3: return ParseObject.K((ParseObject) this.b, (ParseOperationSet) this.c, (String) this.d, task);
      case 4: return ParseSQLiteDatabase.r((ParseSQLiteDatabase) this.b, (String) this.c, (String[]) this.d, task);
      // Every mode other than 0 to 4 reaches ParseQuery.a.
      default: return ParseQuery.a((ParseQuery) this.b, (ParseQuery.State) this.c, (TaskCompletionSource) this.d, task);
    }
  }
}
