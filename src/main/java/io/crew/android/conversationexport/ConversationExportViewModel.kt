/*
 * Holds the export screen's state in Rx relays: load state, selected ids and search text. These
 * are combined into the row list the adapter shows. Loading conversations sets Loading and then
 * Success or Idle. Toggling changes the selection, and submitting posts it as a Selection message.
 * Export calls post loading and error values, and a success message on success.
 */
package io.crew.android.conversationexport

import com.garlelia.android.crew.R
import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import api.ApiResult
import api.CrewError
import conversation.Conversation
import app.data.ConversationRepository
import io.reactivex.rxjava3.disposables.Disposable
import io.crew.android.conversationexport.ExportEvent.ApiAction
import io.crew.android.conversationexport.ExportEvent.ExportSuccess
import io.crew.android.conversationexport.ExportEvent.Selection
import app.lifecycle.rx.versionedOf
import app.rx3.toLiveData
import app.rx3.toLiveDataSingle
import io.reactivex.rxjava3.core.Observable
import com.jakewharton.rxrelay3.BehaviorRelay
import app.api.BatchResponseItem

internal class ConversationExportViewModel(
    private val conversationRepository: ConversationRepository,
    application: Application
) : AndroidViewModel(application) {

    /**
     * One-off events for the screen, such as Selection and ExportSuccess.
     */
    val messages: MediatorLiveData<Any> = MutableLiveData<Any>().versionedOf()
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    val error: MutableLiveData<CrewError> = MutableLiveData()

    private val resources: Resources = application.resources
    /**
     * It has no first value, so viewItems emits nothing until observeConversations sets a state.
     */
    private val state = BehaviorRelay.create<ConversationState>()
    /**
     * Starts empty so combineLatest can emit as soon as state has a value.
     */
    private val selectedIds = BehaviorRelay.create<Set<String>>().apply { accept(setOf()) }
    private val searchText = BehaviorRelay.create<String>().apply { accept("") }

    /**
     * Each read builds a new LiveData. Idle maps to one failure row, Loading to one loading row,
     * and Success to filtered conversation rows marked as selected or not.
     */
    val viewItems: LiveData<List<BaseViewItem>>
        get() = Observable.combineLatest(state, selectedIds, searchText) { state, selectedIds, search ->
            when (state) {
                is ConversationState.Idle -> listOf(LoadingFailedViewItem.INSTANCE)
                is ConversationState.Loading -> listOf(LoadingViewItem.INSTANCE)
                is ConversationState.Success -> buildList<BaseViewItem> {
                    state.conversations.forEach {
                        // Search handled on client
                        val name = it.name
                        // Case-insensitive substring match: with search "ops", "DevOps" is kept
                        // and "Sales" is dropped. Conversations with a null name are kept only
                        // when the search is empty.
                        if (search.isEmpty() || name?.contains(search, ignoreCase = true) == true) {
                            add(
                                ConversationViewItem(
                                    it.id.orEmpty(),
                                    name.orEmpty(),
                                    selectedIds.contains(it.id)
                                )
                            )
                        }
                    }
                }
            }
        }.toLiveData()

    /**
     * Sets Loading when subscribed, then stores the result as Success or Idle. The LiveData
     * carries only Unit.
     */
    fun observeConversations(): LiveData<Unit> =
        conversationRepository.getConversations()
            .map { handleConversations(it) }
            .doOnSubscribe { showLoading(it) }
            .toLiveDataSingle()

    fun toggleSelection(conversationId: String) {
        val selection = currentSelection()
        if (selection.contains(conversationId)) {
            selectedIds.accept(selection - conversationId)
        } else {
            selectedIds.accept(selection + conversationId)
        }
    }

    /**
     * Returns null and posts nothing when nothing is selected; otherwise it posts the selection
     * and returns it.
     */
    fun submitSelection(): Set<String>? {
        val selection = currentSelection().takeIf { it.isNotEmpty() }
        if (selection != null) {
            messages.postValue(Selection(selection))
        }

        return selection
    }

    /**
     * Sets loading to true before the request; handleExportResult sets it back to false and posts
     * any error.
     */
    fun runApiAction(apiAction: ApiAction): LiveData<ApiResult<List<BatchResponseItem>>> {
        loading.postValue(true)
        return conversationRepository.loadForAction(apiAction)
            .map { handleExportResult(it) }
            .toLiveDataSingle()
    }

    override fun onCleared() {
        super.onCleared()
        conversationRepository.stopListening()
    }

    /**
     * Posts the success text only when the result succeeded. Failures are already reported through
     * error by runApiAction.
     */
    fun exportAndNotify(apiAction: ApiAction.Export): LiveData<Unit> = runApiAction(apiAction).map {
        if (it.isSuccess()) {
            messages.postValue(ExportSuccess(resources.getString(R.string.conversation_export_success)))
        }

        Unit
    }

    private fun showLoading(disposable: Disposable) {
        state.accept(ConversationState.Loading)
    }

    /**
     * A success with null data counts as an empty list. Any failure becomes Idle, which shows the
     * retry row.
     */
    private fun handleConversations(result: ApiResult<List<Conversation>>) {
        val state = when {
            result.isSuccess() -> ConversationState.Success(result.getData() ?: emptyList())
            else -> ConversationState.Idle
        }

        this@ConversationExportViewModel.state.accept(state)
    }

    /**
     * Passes the result on unchanged, after clearing loading and posting its error details if
     * there are any.
     */
    private fun handleExportResult(result: ApiResult<List<BatchResponseItem>>): ApiResult<List<BatchResponseItem>> =
        result.also {
            loading.postValue(false)
            result.getErrorDetails()?.let { error.postValue(it) }
        }

    private fun currentSelection() = selectedIds.value ?: emptySet()

    fun setSearchText(text: String?) {
        searchText.accept(text.orEmpty())
    }
}
