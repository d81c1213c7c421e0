package app.login;

import java.util.Map;

/**
 * Keeps the state of a suspended signOutAndAddReturnUrlToMap call between resumptions.
 */
@p8.e_2(c = "welbemex.kurogo.login.ExplicitLogoutCommand", f = "ExplicitLogoutCommand.kt", l = 55, m = "signOutAndAddReturnUrlToMap")
public final class SignOutContinuation extends p8.c_2 {
    public final ExplicitLogoutCommand command;
    public String url;
    public Map params;
    public Object result;
    public int label;

    public SignOutContinuation(n8.e_2 completion, ExplicitLogoutCommand command) {
        super(completion);
        this.command = command;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this as a resumption, so the callee reuses this frame instead
        // of starting a new one.
        this.label |= Integer.MIN_VALUE;
        return ExplicitLogoutCommand.signOutAndAddReturnUrlToMap(this.command, null, null, this);
    }
}
