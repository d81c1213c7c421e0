package com.welbemex.beacon.common.framework.events

import java.util.concurrent.CopyOnWriteArrayList

/**
 * An event that listeners subscribe to. Each value passed to [publish] goes to every listener
 * subscribed at that moment, in the order they subscribed.
 *
 * Listeners are compared with equals, so a bound function reference such as `::onUpdate` made
 * again later unsubscribes the one subscribed earlier, and subscribing it twice keeps one entry.
 */
class Event<T> {
    private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

    fun subscribe(listener: (T) -> Unit) {
        listeners.addIfAbsent(listener)
    }

    fun unsubscribe(listener: (T) -> Unit) {
        listeners.remove(listener)
    }

    fun publish(value: T) {
        // The list is copied on write, so a listener may subscribe or unsubscribe while this runs.
        for (listener in listeners) {
            listener(value)
        }
    }
}
