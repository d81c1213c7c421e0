package com.parse;

// Decider that delegates to one of two OfflineQueryLogic comparisons, chosen by kind.
public final class e0_2 implements OfflineQueryLogic.Decider {
  public final int kind;

  public e0_2(int kind) {
  this.kind = kind;
  }

  @Override
  public final boolean decide(Object p1, Object p2) {
    // Only 0 selects a; every other value, including negatives, falls through to j.
    switch (this.kind) {
      case 0:
        return OfflineQueryLogic.a(p1, p2);
      default:
        return OfflineQueryLogic.j(p1, p2);
        
    }
  }
}
