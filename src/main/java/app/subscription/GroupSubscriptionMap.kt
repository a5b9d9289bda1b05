package app.subscription

import io.reactivex.rxjava3.disposables.Disposable

/**
 * One subscription per group id: add keeps the subscription under its group, isSubscribed tells
 * whether a group already has a live one, and clear disposes them all.
 */
class GroupSubscriptionMap {
    private val subscriptions = HashMap<String, Disposable>()

    /**
     * A previous subscription of the same group is disposed and replaced.
     */
    fun add(disposable: Disposable, groupId: String) {
        subscriptions.put(groupId, disposable)?.dispose()
    }

    fun isSubscribed(groupId: String): Boolean = subscriptions[groupId]?.isDisposed == false

    fun clear() {
        for (disposable in subscriptions.values) {
            disposable.dispose()
        }
        subscriptions.clear()
    }
}
