/*
 * Holds three untyped values for a task chain; when it runs, it casts them to the types the mode
 * expects and returns what the matching static method gives for them and the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

// Forwards the task with three captured values; their types depend on a.
public final class u_2 implements Continuation {
  public final int a;
  public final Object b;
  public final Object c;
  public final Object d;

  public u_2(Object first, Object second, int mode, Object third) {
    this.a = mode;
    this.b = first;
    this.c = second;
    this.d = third;
  }

  @Override
  public final Object then(Task task) {
    // Casts happen only here, so values that don't match the mode throw ClassCastException when
    // the task completes, not at construction, while nulls pass any cast. Mode 2, for example,
    // needs an OfflineStore, a String and a ParseSQLiteDatabase.
    switch (a) {
      case 0: return NetworkObjectController.a((NetworkObjectController) this.b, (ParseObject.State) this.c, (ParseDecoder) this.d, task);
      case 1: return OfflineStore.p((ParseObject) this.b, (JSONObject) this.c, (Map) this.d, task);
      case 2: return OfflineStore.e((OfflineStore) this.b, (String) this.c, (ParseSQLiteDatabase) this.d, task);
      case 3: return OfflineStore.u((OfflineStore) this.b, (List) this.c, (ParseSQLiteDatabase) this.d, task);
      case 4: return OfflineStore.g((OfflineStore) this.b, (ParseObject) this.c, (ParseSQLiteDatabase) this.d, task);
      case 5: return ParseFileController.a((ParseFileController) this.b, (ParseFile.State) this.c, (File) this.d, task);
      case 6: return ParsePinningEventuallyQueue.m((ParsePinningEventuallyQueue) this.b, (EventuallyPin) this.c, (ParseOperationSet) this.d, task);
      // Any mode above 6 or below 0 lands here.
      default: return ParseUser.W((ParseUser) this.b, (ParseOperationSet) this.c, (String) this.d, task);
    }
  }
}
