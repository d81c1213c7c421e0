/*
 * Emits Unit once after initialDelay, then once every period, until the collecting coroutine is
 * cancelled.
 */
package app.utils

import java.time.Duration
import kotlin.time.toKotlinDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Unit>.ticker(initialDelay: Duration, period: Duration) {
    delay(initialDelay.toKotlinDuration())
    emit(Unit)

    while (true) {
        delay(period.toKotlinDuration())
        emit(Unit)
    }
}
