/*
 * Backs a paged gold star picker: it fetches award pages from the profile repository, turns them
 * into picker items through GoldStarPickerAdapterHelper and keeps them in a SortedList whose
 * callback drives the adapter. The first page is requested in onCreate once setLifecycleOwner
 * attaches this object to an owner's lifecycle, and each later ContentState seen on
 * viewModelEventLiveData asks for the page after the stored cursor. Taps go through
 * setItemSelected, which updates the item in the list and the awardedIds set that later pages read
 * to mark items as selected.
 */
package com.garlelia.android.crew.profile.goldstarpicker.adapter

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.SortedList
import app.data.ProfileRepository
import app.events.UiEvent
import app.goldstar.picker.GoldStarPickerAdapter
import app.goldstar.picker.GoldStarPickerItem
import app.goldstar.picker.GoldStarPickerState
import app.rx.addTo
import app.rx3.subscribeSingle
import app.sorting.AdapterCallback
import io.reactivex.rxjava3.disposables.CompositeDisposable

class GoldStarPickerAdapterViewModel(

    private val adapter: GoldStarPickerAdapter,
    private val userActionLiveData: MutableLiveData<UiEvent>,
    private val viewModelEventLiveData: MutableLiveData<GoldStarPickerState>,
    private val profileRepository: ProfileRepository,
    private val profileId: String,
    initiallyAwarded: Set<String>

) : ViewModel(), DefaultLifecycleObserver {

    /**
     * Copied into a new set so toggling awards never mutates the caller's initiallyAwarded set;
     * buildItemList reads this set to pre-select items on every page.
     */
    private val awardedIds = mutableSetOf<String>().apply { addAll(initiallyAwarded) }

    private val items = SortedList(
        GoldStarPickerItem::class.java, AdapterCallback(adapter)
    )

    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Stays null until a response carries a cursor; a response without one keeps the previous
     * value, so the next load asks for that same page again.
     */
    private var nextPageCursor: String? = null
    private val disposables = CompositeDisposable()

    private val eventObserver: Observer<GoldStarPickerState> = Observer(::handleEvent)

    private val emptyItem: GoldStarPickerItem = GoldStarPickerItem.EmptyStateItem

    private fun loadNextPage() {
        fetchPage(nextPageCursor)
    }

    private fun fetchPage(cursor: String?) {
        profileRepository.getProfileField(profileId, cursor)
            .subscribeSingle { response ->
                val newItems = response.getData()?.let {
                    GoldStarPickerAdapterHelper.buildItemList(it, awardedIds)
                }.orEmpty()

                // Example: a first response with no elements leaves the list holding only the
                // empty placeholder, so getItemCount returns 1; an empty later page changes
                // nothing.
                if (newItems.isEmpty()) {
                    if (items.size() == 0) {
                        items.add(emptyItem)
                    }
                } else {
                    items.remove(emptyItem)
                    items.addAll(newItems)
                }

                response.getData()?.cursor?.let { nextPageCursor = it }
            }
            .addTo(disposables)
    }

    /**
     * Runs when swapObservers adds this object to an owner's lifecycle, because the lifecycle
     * library replays onCreate to an observer added to an owner that is already created.
     */
    override fun onCreate(owner: LifecycleOwner) = fetchPage(null)

    fun setLifecycleOwner(owner: LifecycleOwner?) {
        // Returning early on the same owner keeps observers from being registered twice.
        if (lifecycleOwner == owner) return
        lifecycleOwner.swapObservers(owner)
        lifecycleOwner = owner
    }

    override fun onCleared() {
        // Disposes any fetch still in flight so its callback can't touch the list after the view
        // model is gone.
        disposables.clear()
        super.onCleared()
    }

    private fun handleEvent(state: GoldStarPickerState) {
        when (state) {
            is GoldStarPickerState.ContentState -> loadNextPage()
            is GoldStarPickerState.LoadingState -> Unit
            // the fragment handles the empty and error states
            else -> Unit
        }
    }

    fun getItem(index: Int): GoldStarPickerItem = items[index]

    fun getItemCount(): Int = items.size()

    /**
     * The view type is the ordinal of the item's type, so the adapter has to map view types in
     * that enum's order.
     */
    fun getItemViewType(index: Int): Int = getItem(index).type.ordinal

    fun getAwardedIds(): Set<String> = awardedIds

    fun setItemSelected(itemId: String, isSelected: Boolean) {
        val target = GoldStarPickerAdapterHelper.findItem(items, itemId) ?: return
        when (target) {
            is GoldStarPickerItem.GoldStarItem -> handleSelection(target)
            else -> return
        }
    }

    private fun handleSelection(item: GoldStarPickerItem.GoldStarItem) {
        // Example with three awarded ids: tapping an unselected item gives AT_CAPACITY, while
        // tapping a selected one gives UNSELECTED, is toggled off and drops the count to two.
        when (GoldStarPickerAdapterHelper.selectionStateOf(item, awardedIds)) {
            GoldStarSelectionState.AT_CAPACITY -> {
                // Re-add the item unselected and notify that no more can be picked
                item.copy(isSelected = false).also { items.add(it) }
                viewModelEventLiveData.value = GoldStarPickerState.LoadingState
            }
            GoldStarSelectionState.SELECTED,
            GoldStarSelectionState.UNSELECTED -> {
                val updated = GoldStarPickerAdapterHelper.toggleSelection(item)
                GoldStarPickerAdapterHelper.applyToSet(awardedIds, updated)
                items.add(updated)
            }
        }
    }

    fun dispatchUserAction(targetProfileId: String, targetUserId: String) {
        userActionLiveData.value = UiEvent.OnUserAvatarClicked(targetUserId, targetProfileId)
    }

    private fun LifecycleOwner?.swapObservers(newOwner: LifecycleOwner?) {
        if (this != null) {
            // Detaching from the old owner first keeps a replaced screen from still getting
            // lifecycle calls or events.
            lifecycle.removeObserver(this@GoldStarPickerAdapterViewModel)
            viewModelEventLiveData.removeObserver(eventObserver)
        }

        newOwner?.let { owner ->
            owner.lifecycle.addObserver(this@GoldStarPickerAdapterViewModel)
            viewModelEventLiveData.observe(owner, eventObserver)
        }
    }
}
