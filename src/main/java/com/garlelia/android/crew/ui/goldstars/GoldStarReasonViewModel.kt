/*
 * Holds the state of the gold star reason composer and sends awards, direct messages and requests
 * through the user repository. Each setter copies the private state, and updateState publishes the
 * new copy through liveState. While the lifecycle owner is started, a forever observer on the
 * users cache reloads the current user whenever the cache changes. Every request subscription goes
 * into one CompositeDisposable, which onCleared clears.
 */
package com.garlelia.android.crew.ui.goldstars

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ViewModel
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import app.analytics.ClientEventTracker
import com.garlelia.android.crew.experiment.ExperimentRepositoryProvider
import com.garlelia.android.crew.ui.messagedetails.GoldStarReasonState
import content.theme.ContentTheme
import app.listdiff.Payload
import app.listdiff.ObservableStore
import app.data.UserRepository
import api.ApiResult
import app.rx3.subscribeSingle
import io.crew.android.models.compat.GoldStarType
import app.model.User
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo

class GoldStarReasonViewModel(
    private val lifecycleOwner: LifecycleOwner,
    currentUserId: String,
    private val usersCache: ObservableStore<User>,
    private val userRepository: UserRepository) : ViewModel(), LifecycleObserver {

    val liveState = MutableLiveData<GoldStarReasonState>()
    private var state = GoldStarReasonState()
    private var userId: String? = null

    init {
        ExperimentRepositoryProvider.getSharedInstance()
        lifecycleOwner.lifecycle.addObserver(this)
    }

    /**
     * Ignores the payload and rereads the user for the stored userId, so any cache change can
     * refresh the user.
     */
    private val usersObserver: Observer<Payload<User>> = Observer { loadCurrentUser() }
    private val disposables = CompositeDisposable()

    private fun updateState(newState: GoldStarReasonState) {
        // The stored copy always has hasError false, while observers receive newState unchanged,
        // so an error flag is published once and not carried into later copies. For example,
        // showError publishes hasError true, and a following setReason("a") publishes hasError
        // false.
        this.state = newState.copy(hasError = false)
        liveState.value = newState
    }

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    /** Called when the lifecycle owner starts. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // observeForever does not stop by itself, so onStop must remove this same observer
        // instance.
        usersCache.observe().observeForever(usersObserver)
    }

    /** Called when the lifecycle owner stops. */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        usersCache.observe().removeObserver(usersObserver)
    }

    private fun loadCurrentUser() {
        // Does nothing until setUserId has run, or while the cache has no entry for that id; a
        // later cache emission tries again.
        userId?.let {
            usersCache[it]?.let { user ->
                updateState(state.copy(user = user))
            }
        }
    }

    fun awardGoldStar(userId: String, messageId: String?, threadId: String?, conversationId: String?) {
        // reasonLength is null when no reason has been set, and 0 after showError has cleared it.
        val attrs = mapOf<Any, Any?>("reasonLength" to state.reason?.length)
        ClientEventTracker.Holder.getInstance().trackEventWithParams(userId, messageId, ClientEventCategory.GOLD_STAR_REASON, ClientEventName.TAP_GOLD_STAR_REASON_AWARD, attrs)

        val reason = state.reason

        // Branches are tried in order. A thread with a non-empty reason sends an award. With no
        // thread, the message goes by conversation if one is given, otherwise without one. A
        // thread with a null or empty reason ends in showError; for example, threadId "t" with
        // reason "" clears the reason and flags an error.
        when {
            threadId != null && state.reason != null && !reason.isNullOrEmpty() -> userRepository.sendAward(reason, threadId).subscribeSingle { handleResult(it) }.addTo(disposables)
            threadId == null && conversationId != null -> userRepository.sendDirectMessage(1, userId, conversationId, null, reason).subscribeSingle { handleResult(it) }.addTo(disposables)
            threadId == null && conversationId == null -> userRepository.sendMessageWithoutConversation(1, userId, messageId, null, reason).subscribeSingle { handleResult(it) }.addTo(disposables)
            else -> {
                showError()
            }
        }
    }

    fun sendGoldStar(userId: String, messageId: String?, threadId: String?) {
        userRepository.sendMessageWithoutConversation(1, userId, messageId, threadId, null).subscribeSingle { handleResult(it) }.addTo(disposables)
    }

    /**
     * Sends with no reason and reports success through the callback rather than through state; an
     * error result stores its message instead.
     */
    fun requestGoldStar(userId: String, conversationId: String, messageId: String?, callback: (String, GoldStarType?) -> Unit) {
        userRepository.sendDirectMessage(1, userId, conversationId, messageId, null).subscribeSingle { result ->
            if (result.getError() == null) {
                result.getData()?.let { award ->
                    // The callback runs only on success with an award id present.
                    award.id?.let { id ->
                        // A missing or unknown goldStarType falls back to DEFAULT.
                        val goldStarType = award.goldStarType ?: GoldStarType.DEFAULT
                        callback(id, goldStarType)
                    }
                }
            } else {
                setErrorMessage(result.getError()?.getMessage())
            }
        }.addTo(disposables)
    }

    private fun handleResult(result: ApiResult<*>) {
        when {
            // An error result copies its message into errorMessage.
            result.getError() != null -> setErrorMessage(result.getError()?.getMessage())
            else -> showError()
        }
    }

    fun showError() {
        updateState(state.copy(reason = "", hasError = true))
    }

    fun setContentTheme(goldStarContentTheme: ContentTheme) {
        updateState(state.copy(goldStarContentTheme = goldStarContentTheme))
    }

    fun setGoldStarType(type: GoldStarType) {
        updateState(state.copy(goldStarType = type))
    }

    fun setReason(reason: String) {
        updateState(state.copy(reason = reason))
    }

    fun setUserId(value: String) {
        // Loads from the cache at once; if the user is not cached yet, usersObserver fills it in
        // on a later change while the owner is started.
        userId = value
        loadCurrentUser()
    }

    fun setErrorMessage(errorMessage: String?) {
        updateState(state.copy(errorMessage = errorMessage))
    }
}
