/*
 * Passes its stored int and list, with the finished task, to ParseRESTObjectBatchCommand.f; the
 * int is an argument, not a branch selector.
 */
package com.parse;

import com.parse.boltsinternal.Continuation;
import com.parse.boltsinternal.Task;

import java.util.ArrayList;
import java.util.List;

public final class z1_2 implements Continuation {
  public final int a;
  public final List b;

  public z1_2(ArrayList list, int mode) {
    this.a = mode;
    this.b = list;
  }

  @Override
  public final Object then(Task task) {
    return ParseRESTObjectBatchCommand.f(this.a, this.b, task);
  }
}
