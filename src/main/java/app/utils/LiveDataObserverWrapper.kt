/*
 * Turns a function into a LiveData Observer that passes each value to it; equality and hash follow
 * the function, so wrappers of one function match.
 */
package app.utils

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class LiveDataObserverWrapper(val function: (Any?) -> Any?) : Observer<Any?>,
    FunctionAdapter {
    override fun equals(other: Any?): Boolean {
        return (other as? Observer<*>)?.let { (other as? FunctionAdapter)?.let { function == it.functionDelegate } }
            ?: false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return function.hashCode()
    }

    override fun onChanged(value: Any?) {
        function(value)
    }
}
