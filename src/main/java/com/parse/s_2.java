package com.parse;

import com.parse.boltsinternal.Capture;

import java.util.concurrent.Callable;

// Runs the callable body selected by a; b's type depends on a.
public final class s_2 implements Callable {
  public final int a;
  public final Object b;

  public s_2(Object target, int mode) {
    this.a = mode;
    this.b = target;
  }

  @Override
  public final Object call() {
    switch (a) {
      case 0: return FileObjectStore.c((FileObjectStore) this.b);
      case 1: return ParseCurrentConfigController.a((ParseCurrentConfigController) this.b);
      // b is cast to the type its mode expects. A target of the wrong type throws
      // ClassCastException when call runs.
      default: return ParseObject.w((Capture) this.b);
    }
  }
}
