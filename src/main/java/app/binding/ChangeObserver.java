package app.binding;

import java.util.Objects;

import androidx.lifecycle.Observer;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionAdapter;

/**
 * Convenience class to wrap a lambda into an Livedata Observer, facilitating observing the data
 * and removing observers from LiveData without needing to reference the observer before using it.
 *
 */
public final class ChangeObserver implements Observer, FunctionAdapter {
	public ChangeObserver(Function1 function) {
		this.function = function;
	}

	public final Function1 function;

	@Override
	public final Function<?> getFunctionDelegate() {
		return function;
	}

	/**
	 * Equality rests on the wrapped function alone, so a second wrapper around the same callback
	 * matches and can remove the first from a LiveData.
	 */
	@Override
	public final boolean equals(Object object) {
		boolean isEqual = object instanceof Observer && object instanceof FunctionAdapter;
		if (isEqual) {
			FunctionAdapter other = (FunctionAdapter) object;
			isEqual = Objects.equals(function, other.getFunctionDelegate());
		}
		return isEqual;
	}

	/**
	 * Consistent with equals; the function must not be null or this throws.
	 */
	@Override
	public final int hashCode() {
		return function.hashCode();
	}

	@Override
	public final void onChanged(Object data) {
		function.invoke(data);
	}
}
