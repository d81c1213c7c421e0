/*
 * Adapts a Kotlin Function1 to a LiveData Observer so that lambdas can be passed to addSource or
 * observe; each change is handed straight to the wrapped function.
 */
package app.binding;

import androidx.lifecycle.Observer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionObserver implements Observer, FunctionAdapter {
    public final Function1 function;

    public FunctionObserver(Function1 function1) {
        this.function = function1;
    }

    @Override // kotlin.jvm.internal.FunctionAdapter
    public final Function1 getFunctionDelegate() {
        return this.function;
    }

    /**
     * Two adapters are equal when they wrap equal functions, so LiveData treats a second wrapper
     * around the same function as the same observer; hashCode follows the wrapped function to stay
     * consistent with this.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean z = false;
        if ((obj instanceof Observer) && (obj instanceof FunctionAdapter)) {
            Function1 functionDelegate = (Function1) ((FunctionAdapter) obj).getFunctionDelegate();
            z = Intrinsics.areEqual(this.function, functionDelegate);
        }
        return z;
    }

    @Override
    public final int hashCode() {
        return this.function.hashCode();
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        this.function.invoke(obj);
    }
}
