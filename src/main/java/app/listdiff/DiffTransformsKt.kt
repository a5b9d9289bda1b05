/*
 * Turns a stream of lists into Payloads, each carrying the list plus the items added and removed
 * since the previous emission, with emissions counted from 1.
 */
package app.listdiff

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.ObservableTransformer

private fun <T> lookupTransform() = ObservableTransformer<List<T>, Payload<T>> {
	it.applyDiff()
}

// Emits each list together with the items added and removed since the previous list
private fun <T> Observable<List<T>>.applyDiff(): ObservableSource<Payload<T>> {
	// This state is created once when compose runs, so every subscription to the returned
	// Observable shares it.
	val oldItems = mutableListOf<T>()
	var loadCount = 0
	return flatMap { newItems: List<T> ->
		val added = newItems subtract oldItems
		val removed = oldItems subtract newItems
		oldItems.clear()
		oldItems.addAll(newItems)
		Observable.just(Payload(
			loadCount = ++loadCount,
			items = newItems,
			added = added,
			removed = removed
		))
	}
}

fun <T> Observable<out List<T>>.diffed(): Observable<Payload<T>> =
	compose(lookupTransform())
