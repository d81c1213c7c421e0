package app.content;

import app.api.AuthEvent;

/**
 * Maps {@link AuthEvent.Type} constants to the branch indexes used by switches over them.
 */
public final class LoginStateSwitchMap {
    /**
     * Maps AuthEvent.Type values to the branch numbers used by switches over them.
     */
    public static final int[] $SwitchMap$app$api$AuthEvent$Type;

    static {
        int[] is = new int[AuthEvent.Type.values().length];
        // Each entry is guarded so that a constant missing at runtime leaves its slot at 0 instead
        // of failing class initialization.
        try {
            AuthEvent.Type type = AuthEvent.Type.LOGIN;
            is[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AuthEvent.Type type = AuthEvent.Type.LOGOUT;
            is[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$api$AuthEvent$Type = is;
    }
}
