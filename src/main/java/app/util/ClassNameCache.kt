/*
 * Caches each Kotlin class's JVM name in a concurrent map, computing it on first request.
 */
package app.util

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

object ClassNameCache {
    private val nameCache = ConcurrentHashMap<KClass<*>, String>()

    fun jvmName(kClass: KClass<*>): String {
        return nameCache.getOrPut(kClass) { kClass.java.name }
    }
}
