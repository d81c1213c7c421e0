package com.parse;

import java.util.Map;
import java.util.concurrent.Callable;

// Callable passing a callback and its argument to the handler selected by kind.
public final class i1_2 implements Callable {
  public final int kind;

  public final Object function;

  public final Object arg;

  public i1_2(int kind, Object function, Object arg) {
    this.kind = kind;
    this.function = function;
    this.arg = arg;
  }

  @Override public Object call() {
    // Any kind other than 0 treats function as a ProgressCallback and arg as an Integer; both
    // casts are checked only when call runs.
    switch (kind) {
      case 0: return ParseAuthenticationManager.b((AuthenticationCallback)function, (Map)arg);
      default: return ParseFile.p((ProgressCallback)function, (Integer)arg);
    }
  }
}
