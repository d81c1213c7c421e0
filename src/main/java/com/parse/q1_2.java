/*
 * Holds a key and a List for a task chain, returning what a static ParseObject method gives for
 * them and the finished task.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.List;

// The constructor's argument order selects which continuation runs.
public final class q1_2 implements Continuation {
  public final int a;
  public final String b;
  public final List c;

  public q1_2(String key, List list) {
    this.a = 1;
    this.b = key;
    this.c = list;
  }

  public q1_2(List list, String key) {
    this.a = 0;
    this.c = list;
    this.b = key;
  }

  @Override
  public final Object then(Task task) {
    // Mode 0 comes from the list-first constructor; either way the key is passed first.
    switch (a) {
      case 0: return ParseObject.v(this.b, this.c, task);
      default: return ParseObject.H(this.b, this.c, task);
    }
  }
}
