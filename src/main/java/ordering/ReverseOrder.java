/*
 * Singleton comparator that sorts Comparable values in descending order by swapping the receiver
 * of compareTo; reversed() returns NaturalOrder.INSTANCE, so the two form a pair.
 */
package ordering;

import java.util.Comparator;

import kotlin.jvm.internal.Intrinsics;

public final class ReverseOrder implements Comparator {
    public static final ReverseOrder INSTANCE;

    static {
        ReverseOrder reverseOrder = new ReverseOrder();
        INSTANCE = reverseOrder;
    }

    @Override
    public final int compare(Object left, Object right) {
        Comparable first = (Comparable)left;
        Comparable second = (Comparable)right;
        Intrinsics.checkNotNullParameter((Object)first, "a");
        Intrinsics.checkNotNullParameter((Object)second, "b");
        // compare(1, 2) evaluates 2.compareTo(1), which is positive, so 2 sorts before 1.
        return second.compareTo((Object)first);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return NaturalOrder.INSTANCE;
    }
}
