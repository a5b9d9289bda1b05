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
import com.garlelia.android.crew.util.MapUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import shared.android.core.ui.theme.GoldStarContentTheme
import shared.android.core.data.cache.CacheResult
import shared.android.core.data.cache.EntityCache
import app.data.UserRepository
import shared.android.core.data.api.ApiResult
import shared.android.rx.subscribeForResult
import io.crew.android.models.compat.GoldStarType
import app.model.User
import io.crew.android.models.user.UserUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import okhttp3.ResponseBody

/**
 * Holds the composer's state and sends the gold star requests. It follows the owner's lifecycle so
 * that it watches the user cache only while started.
 */
class GoldStarReasonViewModel(
    private val lifecycleOwner: LifecycleOwner,
    currentUserId: String,
    private val usersCache: EntityCache<User>,
    private val userRepository: UserRepository) : ViewModel(), LifecycleObserver {

    val liveState = MutableLiveData<GoldStarReasonState>()
    private var state = GoldStarReasonState()
    private var userId: String? = null

    init {
        ExperimentRepositoryProvider.getSharedInstance()
        // An observer added to an already started lifecycle gets ON_START at once, so the cache
        // watch begins either way.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    private val usersObserver: Observer<CacheResult<User>> = Observer { loadCurrentUser() }
    private val disposables = CompositeDisposable()

    /**
     * The stored copy always has hasError cleared, while observers receive newState as passed. An
     * error flag therefore reaches liveState once and is not carried into later updates.
     */
    private fun updateState(newState: GoldStarReasonState) {
        this.state = newState.copy(hasError = false)
        liveState.value = newState
    }

    /** Called when the lifecycle owner starts. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        // observeForever ignores lifecycles, so only the removal in onStop ends it. Every cache
        // emission re-reads the current user.
        usersCache.liveData().observeForever(usersObserver)
    }

    /** Called when the lifecycle owner stops. */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        usersCache.liveData().removeObserver(usersObserver)
    }

    /**
     * Does nothing until setUserId runs, or while the user is not in the cache.
     */
    private fun loadCurrentUser() {
        userId?.let {
            usersCache[it]?.let { user ->
                updateState(state.copy(user = UserUtils.convert(user)))
            }
        }
    }

    fun awardGoldStar(userId: String, messageId: String?, threadId: String?, conversationId: String?) {
        // Tracked before any request, whichever branch runs. reasonLength is null when no reason
        // was ever set.
        val attrs = MapUtils.of("reasonLength", state.reason?.length)
        ClientEventTracker.getInstance().track(userId, messageId, ClientEventCategory.GOLD_STAR_REASON, ClientEventName.TAP_GOLD_STAR_REASON_AWARD, attrs)

        val reason = state.reason

        // Branches are tried in order. A thread needs a non-empty reason. Without a thread, a
        // conversation id takes precedence over the message id. A thread with an empty reason
        // shows the error.
        when {
            threadId != null && state.reason != null && !reason.isNullOrEmpty() -> userRepository.addGoldStarReason(reason, threadId).subscribeForResult { handleResult(it) }.addTo(disposables)
            threadId == null && conversationId != null -> userRepository.sendConversationGoldStar(1, userId, conversationId, null, reason).subscribeForResult { handleResult(it) }.addTo(disposables)
            threadId == null && conversationId == null -> userRepository.sendMessageGoldStar(1, userId, messageId, null, reason).subscribeForResult { handleResult(it) }.addTo(disposables)
            else -> {
                showError()
            }
        }
    }

    fun sendGoldStar(userId: String, messageId: String?, threadId: String?) {
        userRepository.sendMessageGoldStar(1, userId, messageId, threadId, null).subscribeForResult { handleResult(it) }.addTo(disposables)
    }

    fun requestGoldStar(userId: String, conversationId: String, messageId: String?, callback: (String, GoldStarType?) -> Unit) {
        userRepository.sendConversationGoldStar(1, userId, conversationId, messageId, null).subscribeForResult { result ->
            if (result.error() == null) {
                result.data()?.string()?.let {
                    val json = Gson().fromJson<Map<String, Any>>(it, object : TypeToken<Map<String, Any>>() {}.type)
                    // The callback runs only on success with an "id" present. Gson reads a JSON
                    // number id as a Double, so 42 arrives as "42.0".
                    json["id"]?.let { id ->
                        val goldStarType = try {
                            // A missing, non-string or unknown goldStarType falls back to DEFAULT.
                            GoldStarType.valueOf(json["goldStarType"] as String)
                        } catch (e: Exception) {
                            GoldStarType.DEFAULT
                        }
                        callback(id.toString(), goldStarType)
                    }
                }
            } else {
                setErrorMessage(result.error()?.message())
            }
        }.addTo(disposables)
    }

    private fun handleResult(result: ApiResult<ResponseBody>) {
        when {
            result.error() != null -> setErrorMessage(result.error()?.message())
            else -> showError()
        }
    }

    fun showError() {
        updateState(state.copy(reason = "", hasError = true))
    }

    fun setContentTheme(goldStarContentTheme: GoldStarContentTheme) {
        updateState(state.copy(goldStarContentTheme = goldStarContentTheme))
    }

    fun setGoldStarType(type: GoldStarType) {
        updateState(state.copy(goldStarType = type))
    }

    fun setReason(reason: String) {
        updateState(state.copy(reason = reason))
    }

    fun setUserId(value: String) {
        userId = value
        loadCurrentUser()
    }

    fun setErrorMessage(errorMessage: String?) {
        updateState(state.copy(errorMessage = errorMessage))
    }
}
