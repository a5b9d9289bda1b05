package app.listdiff

import ej.l_2
import ej.o_2
import ej.p_2

private fun <T> lookupTransform() = p_2<List<T>, Payload<T>> {
	it.applyDiff()
}

// Emits each list together with the items added and removed since the previous list
private fun <T> l_2<List<T>>.applyDiff(): o_2<Payload<T>> {
	val oldItems = mutableListOf<T>()
	var loadCount = 0
	return T { newItems: List<T> ->
		val added = newItems subtract oldItems
		val removed = oldItems subtract newItems
		// oldItems is refilled rather than replaced because the closure holds this one list.
		oldItems.clear()
		oldItems.addAll(newItems)
		l_2.l0(Payload(
			loadCount = ++loadCount,
			items = newItems,
			added = added,
			removed = removed
		))
	}
}

fun <T> l_2<out List<T>>.diffed(): l_2<Payload<T>> =
	t(lookupTransform())
