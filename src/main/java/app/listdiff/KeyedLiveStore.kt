/*
 * Mirrors a LiveData list source into a key-indexed store and republishes each new list as a
 * Payload on its own LiveData, with added and removed items found by key. setSource detaches from
 * the old producer, resets the version and index, then observes the new one. No Payload appears
 * until startObserving or setSource has been called on the main thread.
 */
package app.listdiff

import androidx.annotation.UiThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer

open class KeyedLiveStore<T>(
	producer: LiveData<out List<T>>,
	keySelector: (T) -> String
) : ObservableStore<T> {
	private var version = 0
	private val items = mutableListOf<T>()

	private var index: Map<String, T> = mapOf()

	private var producer: LiveData<out List<T>> = producer

	private val diffs = MutableLiveData<Payload<T>>()

	// Items are compared by their keys, not by equality
	private val observer = Observer<List<T>> { nextItems ->
		if (nextItems == null) return@Observer
		version++
		val nextKeys = nextItems.map(keySelector)
		val oldKeys = items.map(keySelector)
		// An item whose key survives but whose contents changed lands in neither list. For
		// example, keys [a, b] followed by [b, c] give removed a and added c.
		val removed = items.filter { keySelector(it) !in nextKeys }
		val added = nextItems.filter { keySelector(it) !in oldKeys }
		items.clear()
		items.addAll(nextItems)
		index = nextItems.associateBy(keySelector)
		observe().value = Payload(
			loadCount = version,
			items = nextItems,
			added = added,
			removed = removed
		)
	}

    @UiThread
    override fun setSource(value: LiveData<out List<T>>) {
		version = 0
		// This must run before producer is replaced, or the observer stays attached to the old
		// source.
		stopObserving()
		index = mapOf()
		producer = value
		startObserving()
    }

	override fun observe(): MutableLiveData<Payload<T>> = diffs

	open fun getProducer(): LiveData<out List<T>> = producer

	@UiThread
	open fun startObserving() {
		getProducer().observeForever(observer)
	}

	override operator fun get(key: String?): T? =
		key?.let(index::get)

	override val all: MutableSet<T> get() =
		index.values.toMutableSet()

	override val map: Map<String, T> get() =
		index.toMap()

	@UiThread
	open fun stopObserving() {
        getProducer().removeObserver(observer)
    }
}
