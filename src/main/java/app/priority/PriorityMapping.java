/*
 * Maps three priority levels to the ints 0, 1 and 2 and back: b holds level to int, a the reverse
 * built from b at class initialization, and the methods a and b look up values and throw on a
 * miss.
 */
package app.priority;

import android.util.SparseArray;

import com.welbemex.beacon.altbeacon.Strings;

import transport.PriorityLevel;

import java.util.HashMap;

public final class PriorityMapping {

    public static final HashMap<PriorityLevel, Integer> b;
    public static final SparseArray<PriorityLevel> a;

    static {
        b = new HashMap<>();
        a = new SparseArray<>();

        b.put(PriorityLevel.DEFAULT, 0);
        b.put(PriorityLevel.VERY_LOW, 1);
        b.put(PriorityLevel.HIGHEST, 2);

        // Reverse lookup from the numeric value back to the priority.
        for (var key : b.keySet()) {
            // The values are distinct, so the HashMap's order does not matter; append falls back
            // to a sorted insert when a key is not the largest.
            a.append(b.get(key), key);
        }
    }

    public static int a(PriorityLevel priority) {
        Integer result = b.get(priority);
        if (result == null) {
            throw new IllegalStateException("PriorityMapping is missing known Priority value " + priority);
        }
        return result;
    }

    /**
     * Example: b(2) returns HIGHEST, b(3) throws IllegalArgumentException.
     */
    public static PriorityLevel b(int value) {
        PriorityLevel result = a.get(value);
        if (result == null) {
            throw new IllegalArgumentException(Strings.concat("Unknown Priority for value ", value));
        }
        return result;
    }
}
