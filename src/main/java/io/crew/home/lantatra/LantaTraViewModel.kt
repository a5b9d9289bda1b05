package io.crew.home.lantatra

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import api.ApiResult
import api.CrewError
import api.default

import addon.AddOn

import app.lantatra.LantaTraViewItem

import app.data.AddOnCache
import app.data.OrganizationAddOnRepository
import app.data.OrganizationRepository

import extensions.applySchedulers
import app.lifecycle.rx.createVersioned
import app.lifecycle.rx.takeFirst
import app.lifecycle.rx.unitLiveData

import app.rx3.toLiveData
import app.rx3.toLiveDataSingle

import app.scope.CrewScope

import io.reactivex.rxjava3.disposables.Disposable

import relay.BooleanSubject

class LantaTraViewModel(
  private val savedStateHandle: SavedStateHandle,
  private val currentUserId: String,
  private val crewScope: CrewScope,
  private val organizationRepository: OrganizationRepository,
  private val addOnRepository: AddOnCache,
  private val organizationAddOnRepository: OrganizationAddOnRepository,
  application: Application
) : AndroidViewModel(application) {

  private val resources = application.applicationContext.resources

  // Output
  val screenState = createVersioned<CrewError>()
  val addOnState = createVersioned<Any>()
  val loading = MutableLiveData<Boolean>()

  private val itemsSubject = BooleanSubject.create<LantaTraViewItem>()

  /**
   * Maps add-on id to whether it is selected; false entries are kept here and filtered out at
   * submit time.
   */
  private val selectedIds = mutableMapOf<String, Boolean>()

  // Organization
  private fun onOrganizationLoading(disposable: Disposable) {
    // The organization and add-on requests share one loading flag: true on subscribe, false on the
    // result.
    loading.postValue(true)
  }

  private fun onOrganizationResult(result: ApiResult<*>) {
    loading.postValue(false)
    if (!result.isSuccess) {
      screenState.postValue(default)
    }
  }

  // Add On
  private fun onAddOnLoading(disposable: Disposable) {
    loading.postValue(true)
  }

  private fun onAddOnResult(result: ApiResult<*>) {
    loading.postValue(false)
    if (!result.isSuccess) {
      screenState.postValue(default)
    }
  }

  /**
   * Keeps only add-ons whose id equals a LantaTraSection value; all others are dropped
   * before sorting.
   */
  private fun filterKnownAddOns(addOns: List<AddOn>): List<AddOn> {
    val idValues = LantaTraSection.values().map { s -> s.value }
    return addOns.filter { value -> idValues.contains(value.id) }
  }

  private fun buildSortedItems(items: List<AddOn>): List<LantaTraViewItem> {
    // Every row is built unselected, so earlier selections are cleared to match; each emission
    // reaching here resets them.
    selectedIds.clear()
    val singleRows = items.map { addOn ->
      LantaTraViewItem(
        addOn.id,
        addOn.name,
        addOn.description,
        addOn.highResolutionIconPublicId,
        false
      )
    }

    // Order follows the declaration order of LantaTraSection. An id with no section would
    // get ordinal 0, but the filter above has already removed such items.
    return singleRows.sortedWith(Comparator<LantaTraViewItem> { o1, o2 ->
      val ordinal =
        LantaTraSection.values().find { s -> s.value == o1.id }?.ordinal
          ?: 0
      val ordinal2 =
        LantaTraSection.values().find { s -> s.value == o2.id }?.ordinal
          ?: 0
      compareValues(ordinal, ordinal2)
    })
  }

  fun loadOrganization(): LiveData<Unit> {
    val loadSingle = organizationRepository.setOrganizationOptionD(crewScope.scopeId, true)
      .doOnSubscribe { onOrganizationLoading(it) }
      .map { onOrganizationResult(it) }
    return loadSingle.toLiveDataSingle()
  }

  fun loadSelectedAddOns(): LiveData<Unit> {
    // Only ids marked true count; with none, an empty result returns without any request.
    val selection = selectedIds.filter { (_, value) -> value }.ifEmpty { null }
      ?: return unitLiveData()

    // if all we have for selections is the availability add on, do not submit anything.
    if (selection.size == 1 && selection.containsKey(LantaTraSection.AVAILABILITY.value)) {
      return unitLiveData()
    }

    return selection.keys.toSet()
      .let { selectedIds ->
        organizationAddOnRepository.fetchAddOnsBatch(crewScope.scopeId, selectedIds)
          .doOnSubscribe { onAddOnLoading(it) }
          .map { onAddOnResult(it) }
          .toLiveDataSingle()
      } ?: unitLiveData<Unit>()
  }

  override fun onCleared() {
    organizationRepository.dispose()
    super.onCleared()
  }

  fun getAddOnItems(): LiveData<List<LantaTraViewItem>> {
    return addOnRepository.observeAllAddOns()
      .takeFirst()
      .applySchedulers()
      .map(::filterKnownAddOns)
      .map(::buildSortedItems)
      .toLiveData()
  }

  fun setAddOnSelected(id: String, selected: Boolean) {
    selectedIds[id] = selected
  }
}
