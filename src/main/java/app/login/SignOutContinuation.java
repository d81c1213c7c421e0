/*
 * Suspension state for ExplicitLogoutCommand.signOutAndAddReturnUrlToMap: it keeps the command,
 * the locals url and params, the last result and the label of the suspension point, and on resume
 * re-enters that method with itself.
 */
package app.login;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "welbemex.kurogo.login.ExplicitLogoutCommand", f = "ExplicitLogoutCommand.kt", l = 55, m = "signOutAndAddReturnUrlToMap")
public final class SignOutContinuation extends ContinuationImpl {
    public final ExplicitLogoutCommand command;
    public String url;
    public Map params;
    public Object result;
    public int label;

    public SignOutContinuation(Continuation completion, ExplicitLogoutCommand command) {
        super(completion);
        this.command = command;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label tells the method it is being resumed rather than called
        // fresh.
        this.label |= Integer.MIN_VALUE;
        return ExplicitLogoutCommand.signOutAndAddReturnUrlToMap(this.command, null, null, this);
    }
}
