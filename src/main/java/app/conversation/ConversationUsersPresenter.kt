/*
 * Manages the screen that adds chosen coworkers to a conversation and passes results to a
 * DeliveryExceptionView. setConversationId must come first, because load and addMembers both
 * return without doing anything while the id is empty. load fetches the current members into the
 * shared users list and shows them. toggleSelection adds users to that list or removes them from
 * it. addMembers then sends every id in the list to the repository. onCountChanged stores two
 * counts, and updateSelection turns them into one of four view states. onDestroy clears the
 * repository subscriptions.
 */
package app.conversation

import android.text.TextUtils
import app.data.ConversationRepository
import app.rx3.subscribeSingle
import app.model.User
import api.ApiResult
import com.google.common.base.Optional
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The users list is shared state: load appends to it, toggleSelection edits it, and addMembers
 * reads it to build the request.
 */
class ConversationUsersPresenter(private val view: DeliveryExceptionView,
                                 private val repository: ConversationRepository,
                                 private val users: MutableList<User> = mutableListOf()
) : DeliveryExceptionController {

    /**
     * Null until the first onCountChanged, so that first call always stores values and updates the
     * view.
     */
    private var selectedCount: Int? = null
    private var totalCount: Int? = null

    private var conversationId: String? = null
    private var listener: DeliveryExceptionController.SuccessListener? = null

    private val disposables = CompositeDisposable()

    /**
     * Turns any error into absent; with no error, the response must be non-null or the !! throws.
     */
    private fun toOptionalUsers(result: ApiResult<List<User>>): Optional<List<User>> {
        val error = result.getError()
        val users = result.getResponse()
        return if (error == null) {
            Optional.of(users!!)
        } else {
            Optional.absent()
        }
    }

    /**
     * Null and zero both count as empty, which gives four cases. For example, selected 0 and total
     * 3 shows only the notification count of 3, while selected 2 and total 0 shows only the SMS
     * count of 2.
     */
    private fun updateSelection() {
        val selectedCount = selectedCount
        val totalCount = totalCount
        val selectionEmpty = selectedCount == null || selectedCount == 0
        val totalEmpty = totalCount == null || totalCount == 0
        if (selectionEmpty && totalEmpty) {
            view.showSelectCoworkersPrompt()
        } else if (selectionEmpty) {
            view.showNotificationCount(totalCount!!)
        } else if (totalEmpty) {
            view.showSmsCount(selectedCount!!)
        } else {
            view.showNotificationsAndSms(totalCount!!, selectedCount!!)
        }
    }

    /**
     * Returns early only when both values match stored non-null ones, so repeating the same counts
     * does not redraw the view.
     */
    override fun onCountChanged(selected: Int, total: Int) {
        val selectedCount = selectedCount
        val isSelectedSame = selectedCount != null && selected == selectedCount
        val totalCount = totalCount
        val isTotalSame = totalCount != null && total == totalCount
        if (isSelectedSame && isTotalSame) {
            return
        }
        if (!isSelectedSame) {
            this.selectedCount = selected
        }
        if (!isTotalSame) {
            this.totalCount = total
        }
        updateSelection()
    }

    override fun addMembers() {
        if (TextUtils.isEmpty(conversationId)) {
            return
        }
        if (users.isEmpty()) {
            // Adds nothing
            return
        }
        // The HashSet drops duplicate ids, so a user listed twice is sent once.
        val size = users.size
        val participants = HashSet<String>()
        for (position in 0 until size) {
            participants.add(users[position].id)
        }
        disposables.add(repository.addMembers(conversationId!!, participants).subscribeSingle { result ->
            if (result.getError() != null) {
                view.showUnknownError()
            } else {
                // The listener is told before the view shows the sent state; with no listener set,
                // only the view is updated.
                listener?.onSuccess()
                view.showSent()
            }
        })
    }

    /**
     * The item's current flag decides the direction: a selected item is removed, and an unselected
     * one is added. Adding skips users already in the list so none is stored twice.
     */
    override fun toggleSelection(item: UserItem) {
        val selected = item.isSelected
        val user = item.value ?: return
        if (selected) {
            view.removeItem(item)
            users.remove(user)
        } else {
            view.addItem(item)
            if (users.contains(user)) return
            users.add(user)
        }
    }

    override fun onUserClicked(item: UserItem?) {
        item?.let { toggleSelection(it) }
    }

    /**
     * The header's action dismisses the screen without sending.
     */
    override fun onHeaderClicked() {
        view.showCanceled()
    }

    /**
     * Setting the same id again does nothing and does not reload.
     */
    override fun setConversationId(conversationId: String) {
        if (TextUtils.equals(conversationId, this.conversationId)) {
            return
        }
        this.conversationId = conversationId
    }

    override fun load() {
        if (TextUtils.isEmpty(conversationId)) {
            return
        }
        // A failed fetch shows the coworker prompt instead of an error. A successful one appends
        // the members to users and shows them as recipients.
        disposables.add(repository.getConversationMembers(conversationId!!)
                .map { result -> toOptionalUsers(result) }
                .subscribeSingle { optionalUsers ->
            if (optionalUsers.isPresent) {
                users.addAll(optionalUsers.get())
                view.showRecipients(optionalUsers.get().toTypedArray())
            } else {
                view.showSelectCoworkersPrompt()
            }
        })
    }

    override fun setSuccessListener(listener: DeliveryExceptionController.SuccessListener) {
        this.listener = listener
    }

    override fun onDestroy() {
        // clear disposes pending calls so their callbacks no longer reach the view; the container
        // can still take new subscriptions afterwards.
        disposables.clear()
    }
}
