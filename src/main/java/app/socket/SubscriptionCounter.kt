/*
 * Keeps a reference count per SubscriptionKey in a ConcurrentHashMap, updated atomically through
 * compute.
 */
package app.socket

import io.crew.android.networking.websocket.SubscriptionType
import java.util.concurrent.ConcurrentHashMap

internal class SubscriptionCounter {
    private val counts = ConcurrentHashMap<SubscriptionKey, Int>()

    fun increment(subscriptionType: SubscriptionType, id: String): Int {
        return SubscriptionKey(subscriptionType, id).let {
            // An absent key starts at 0, so the first call yields 1; the lambda never returns
            // null, so the !! holds.
            val newCount = counts.compute(it) { _, v -> (v ?: 0).inc() }!!
            newCount
        }
    }

    fun decrement(subscriptionType: SubscriptionType, id: String): Int {
        return SubscriptionKey(subscriptionType, id).let {
            var newCount = 0
            counts.compute(it) { _, v ->
                newCount = Math.max(0, (v ?: 0).dec())
                if (newCount > 0) newCount else null
            }
            newCount
        }
    }

    fun getCount(subscriptionType: SubscriptionType, id: String): Int {
        // getOrPut stores a 0 entry for an unseen key; getActiveKeys filters such entries out.
        return counts.getOrPut(SubscriptionKey(subscriptionType, id)) { 0 }
    }

    fun hasSubscribers(
        subscriptionType: SubscriptionType,
        id: String?
    ): Boolean {
        return id != null && getCount(subscriptionType, id) >= 1
    }

    fun hasMultipleSubscribers(
        subscriptionType: SubscriptionType,
        id: String?
    ): Boolean {
        return id != null && getCount(subscriptionType, id) > 1
    }

    fun clear() {
        counts.clear()
    }

    /**
     * Returns a copy of keys whose count is at least 1, detached from the live map.
     */
    fun getActiveKeys(): MutableSet<SubscriptionKey> = counts.keys
        .toMutableSet()
        .filter { hasSubscribers(it.subscriptionType, it.id) }
        .toMutableSet()
}
