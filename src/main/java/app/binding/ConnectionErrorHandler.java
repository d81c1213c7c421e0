/*
 * This function reference is bound to a NavigationMenuViewModel; when called with a KgoUrl, it
 * clears the model's loading flag and then forwards the URL to the model's onLinkClick callback.
 */
package app.binding;

import app.url.KgoUrl;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;

public final class ConnectionErrorHandler extends FunctionReference implements Function1 {
    public ConnectionErrorHandler(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        KgoUrl kgoUrl = (KgoUrl) obj;
        Intrinsics.checkNotNullParameter(kgoUrl, "p0");
        // receiver is the bound object passed to the constructor, and it must be a
        // NavigationMenuViewModel or this cast throws.
        NavigationMenuViewModel navigationMenuViewModel = (NavigationMenuViewModel) this.receiver;
        // Loading is cleared before the click callback runs, so the callback already sees the flag
        // as false.
        navigationMenuViewModel.isLoading.setValue(Boolean.FALSE);
        navigationMenuViewModel.onLinkClick.invoke(kgoUrl);
        return Unit.INSTANCE;
    }
}
