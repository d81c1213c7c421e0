package app.bottomnav;

/**
 * An action on the bottom navigation's content. Reset: start the tabs over.
 */
public abstract class BottomNavAction {
    private BottomNavAction() {
    }

    public static final class Reset extends BottomNavAction {
        public static final Reset INSTANCE = new Reset();

        private Reset() {
        }

        @Override
        public String toString() {
            return "Reset";
        }
    }
}
