/*
 * Backs the picker list and its search box. Each query in queryLiveData goes to findCities, and
 * every result set replaces the contents of a SortedList. The list's AdapterCallback passes
 * changes to the adapter. The adapter reads rows through getItem, getItemCount and
 * getItemViewType. A tap calls onPlaceClicked, which publishes a PlaceSelected action for
 * LocationPickerViewModel. Queries are observed only after setLifecycleOwner provides an owner,
 * and no update leaves the list empty.
 */
package com.garlelia.android.crew.profile.location.adapter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.SortedList
import places.LocationPickerUserAction
import app.places.PlaceSearchState
import app.sorting.AdapterCallback
import com.google.android.libraries.places.api.net.PlacesClient
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.SerialDisposable
import location.picker.LocationPickerAdapter
import location.picker.LocationPickerItem
import location.picker.findCities
import location.picker.toPickerItem
import io.reactivex.rxjava3.kotlin.subscribeBy

class LocationPickerAdapterViewModel(
        private val adapter: LocationPickerAdapter,
        private val userActionLiveData: MutableLiveData<LocationPickerUserAction>,
        private val viewModelEventLiveData: MutableLiveData<PlaceSearchState>,
        private val placesClient: PlacesClient
) : ViewModel(), DefaultLifecycleObserver {

    private val disposables = CompositeDisposable()
    /**
     * Setting a new subscription disposes the previous one, so a slower older query cannot
     * overwrite newer results. Adding it to disposables ends the active search in onCleared.
     */
    private val searchDisposable = SerialDisposable().also { disposables.add(it) }
    private var lifecycleOwner: LifecycleOwner? = null

    val queryLiveData = MutableLiveData<String>()

    private val placeholderItem = LocationPickerItem.EmptyStateItem
    /**
     * Ordering and change notifications come from AdapterCallback, which wraps the adapter.
     */
    private val items = SortedList<LocationPickerItem>(LocationPickerItem::class.java, AdapterCallback(adapter))

    init {
        // Seeds the list so the empty state is shown before any query runs.
        items.add(placeholderItem)
    }

    private val queryObserver = Observer<String> {
        fetchPredictions(it)
    }

    private fun fetchPredictions(query: String){
        // Subscribe to the search results; the subscription is kept until the next search or until
        // the view model is cleared
        findCities(placesClient, query)
                .subscribeBy {
                    items.apply {
                        // Batching folds the clear and the adds into one round of adapter
                        // notifications.
                        beginBatchedUpdates()
                        clear()
                        it.forEach {
                            add(it.toPickerItem())
                        }
                        // Example: a query with no matches clears the list and adds nothing, so
                        // the placeholder is re-added and the size becomes 1.
                        if (size() == 0) {
                            add(placeholderItem)
                        }
                        endBatchedUpdates()
                    }
                }
                .let { searchDisposable.set(it) }
    }

    private fun updateLifecycleOwner(newOwner: LifecycleOwner?, lastOwner: LifecycleOwner?){
        lastOwner?.run {
            lifecycle.removeObserver(this@LocationPickerAdapterViewModel)
            queryLiveData.removeObserver(queryObserver)
        }
        newOwner?.run {
            lifecycle.addObserver(this@LocationPickerAdapterViewModel)
            queryLiveData.observe(this, queryObserver)
        }
    }

    fun setLifecycleOwner(newOwner: LifecycleOwner?){
        // Unlike LocationPickerViewModel, passing null when no owner is set does nothing.
        if(lifecycleOwner != newOwner){
            updateLifecycleOwner(newOwner, lifecycleOwner)
            lifecycleOwner = newOwner
        }
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    fun getItem(position: Int): LocationPickerItem {
        return items[position]
    }

    fun getItemCount(): Int {
        return items.size()
    }

    fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // The view type is the enum ordinal of the item's itemType, so reordering that enum
        // changes the type numbers.
        return item.itemType.ordinal
    }

    fun onPlaceClicked(placeId: String){
        // LocationPickerViewModel observes this channel and starts the place fetch. Setting value
        // directly requires the main thread, where click callbacks run.
        userActionLiveData.value = LocationPickerUserAction.PlaceSelected(placeId)
    }
}
