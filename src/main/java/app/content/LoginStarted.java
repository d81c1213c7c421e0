/*
 * Singleton workflow state with no fields: any two LoginStarted values are equal, the hash is a
 * fixed constant to match, and toString gives the plain name.
 */
package app.content;

public final class LoginStarted extends LoginWorkflowState {
    public static final LoginStarted instance = new LoginStarted();

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LoginStarted)) {
            return false;
        }
        LoginStarted other = (LoginStarted) o;
        return true;
    }

    @Override
    public final int hashCode() {
        return 2032941265;
    }

    @Override
    public final String toString() {
        return "LoginStarted";
    }
}
