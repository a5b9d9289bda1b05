package app.livedata

import app.crew.model.Timed
import java.util.concurrent.locks.ReentrantLock

/**
 * A cache of live updating values.
 * For example, data that is displayed in a list. Uses key subsets to track data for different queries.
 * NOTE: Items that are present with identical IDs and timestamps will result in no data change.
 */
abstract class LiveUpdateCache<T : Timed> : LiveUpdateCacheListener<T> {

    /**
     * Default implementation replaces an item only when the new one has a higher timestamp
     */
    open fun shouldReplace(existing: T?, item: T): Boolean {
        // Example: existing timestamp 5 and new timestamp 5 keeps the existing item; new timestamp 6
        // replaces it.
        return existing == null || item.timestamp > existing.timestamp
    }

    private var itemsByKey = mutableMapOf<String, MutableSet<T>>()
    private val lock = ReentrantLock()

    /**
     * Drops the key and its items without notifying listeners.
     */
    open fun clear(key: String) {
        try {
            lock.lock()
            itemsByKey.remove(key)
        } finally {
            lock.unlock()
        }
    }

    open fun getItems(key: String): Collection<T> {
        try {
            lock.lock()
            // Returns a copy, so callers can iterate while other threads change the set.
            return itemsByKey[key]?.toList() ?: emptyList()
        } finally {
            lock.unlock()
        }
    }

    override fun upsertItems(key: String, items: Collection<T>) {
        try {
            lock.lock()
            // Creates the key's set even when items is empty.
            ensureKey(key)
            items.forEach {
                upsertItem(key, it)
            }
        } finally {
            lock.unlock()
        }

        // Notified once per batch, after the lock is released.
        onKeyUpdated(key)
    }

    override fun removeItems(key: String, items: Collection<T>) {
        try {
            lock.lock()
            items.forEach {
                removeItem(key, it)
            }
        } finally {
            lock.unlock()
        }
        // Notified even when nothing matched and nothing was removed.
        onKeyUpdated(key)
    }

    private fun getOrCreateSet(key: String): MutableSet<T> {
        return itemsByKey.getOrPut(key) {
            newSet()
        }
    }

    private fun removeItem(key: String, item: T) {
        // Items match by id, not by equality, so an older copy of the same entity is found.
        val existing = itemsByKey[key]?.firstOrNull { it.id == item.id }

        if (existing != null) {
            itemsByKey[key]?.remove(existing)
        }
    }

    private fun upsertItem(key: String, item: T) {
        val set = getOrCreateSet(key)
        val existing = set.firstOrNull { it.id == item.id }

        if (shouldReplace(existing, item)) {
            // if it's replaceable, remove it just in case
            if (existing != null) {
                set.remove(existing)
            }

            // Upserts are the only way in, so each key's set holds at most one item per id.
            set.add(item)
        }
    }

    private fun newSet() = mutableSetOf<T>()

    private fun ensureKey(key: String) {
        getOrCreateSet(key)
    }
}
