/*
 * Singleton comparator that sorts Comparable values in ascending order of their own compareTo;
 * reversed() returns the ReverseOrder singleton instead of building a wrapper.
 */
package ordering;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class NaturalOrder implements Comparator {
    public static final NaturalOrder INSTANCE;

    static {
        NaturalOrder naturalOrder = new NaturalOrder();
        INSTANCE = naturalOrder;
    }

    @Override
    public final int compare(Object left, Object right) {
        Comparable first = (Comparable)left;
        Comparable second = (Comparable)right;
        // Null arguments fail here with an exception instead of being ordered.
        Intrinsics.checkNotNullParameter((Object)first, "a");
        Intrinsics.checkNotNullParameter((Object)second, "b");
        return first.compareTo(second);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return ReverseOrder.INSTANCE;
    }
}
