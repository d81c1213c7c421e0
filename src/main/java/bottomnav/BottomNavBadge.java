package bottomnav;

/**
 * A badge on a tab or a toolbar item; Count shows an unread number.
 */
public abstract class BottomNavBadge {
    private BottomNavBadge() {
    }

    public static final class Count extends BottomNavBadge {
        public final int count;

        public Count(int count) {
            this.count = count;
        }

        @Override
        public boolean equals(Object other) {
            return other instanceof Count && ((Count) other).count == count;
        }

        @Override
        public int hashCode() {
            return count;
        }

        @Override
        public String toString() {
            return "Count(count=" + count + ")";
        }
    }
}
