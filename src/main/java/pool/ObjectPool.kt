package pool

import androidx.core.util.Pools

/**
 * Fixed-capacity stack of pooled objects. A nonzero _load adds a duplicate check on release,
 * costing a scan of up to count items.
 */
class ObjectPool(
        maxPoolSize: Int,
        val _load: Int
) : Pools.Pool<Any> {
    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
    }

    /**
     * The capacity never changes. Once count reaches items.size, release returns false.
     */
    val items: Array<Any?> = arrayOfNulls(maxPoolSize) // Size is fixed (it does not resize like ArrayList)
    var count = 0 // Number of pooled items

    /**
     * Puts [instance] into the pool if the pool is not full.
     *
     * When [_load] is not 0, an instance that is already in the pool is
     * rejected with an [IllegalStateException].
     *
     * @param instance
     * @return true if the instance was added into the pool.
     */
    override fun release(instance: Any): Boolean {
        when (_load) {
            0 -> if (count < items.size) { // before pool becomes full...
                items[count] = instance // add item
                ++count                // increment item count
                return true
            } else {
                return false
            }

            else -> {
                // Compares by identity over the first count slots only, because slots at count and
                // above are always null.
                check(items.asSequence().take(count).none { it === instance }) { "Already in the pool!" }
                if (count < items.size) { // before pool becomes full...
                    items[count] = instance // add item
                    ++count                // increment item count
                    return true
                } else {
                    return false
                }
            }
        }
    }

    override fun acquire(): Any? {
        var item: Any? = null
        if (count > 0) {  // If there is at least one item available...
            item = items[--count] // Acquire it
            // Clears the slot so the pool drops its reference to the object it hands out.
            items[count] = null
        }
        return item // Else nothing is pooled
    }
}
