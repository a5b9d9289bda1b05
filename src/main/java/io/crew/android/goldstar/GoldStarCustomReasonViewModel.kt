/*
 * Submits a custom gold star reason and reports the outcome as LiveData. The screen's navigation
 * arguments are read once from the SavedStateHandle. The text is kept in reasonText by
 * setCustomReason. When the screen asks for a result, getGoldStarResult picks an action:
 * ApplyReason when an award id exists, otherwise a new Award to the recipient user.
 * executeApiAction runs the action through the user repository and toggles loadingState around it.
 * A failure is posted to errorState, and a success is posted as a NavigateAction carrying JSON.
 * The fragment must call setCustomReason before it asks for a result.
 */
package io.crew.android.goldstar

import android.app.Application
import android.content.res.Resources
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.map
import api.ApiResult
import api.CrewError
import api.default
import app.lifecycle.rx.versionedOf
import app.data.ConversationRepository
import app.data.MembershipDataSource
import app.data.OrganizationRepository
import app.data.UserRepository
import app.rx3.toLiveDataSingle
import app.resources4.toJson
import okhttp3.ResponseBody

@HiltViewModel
class GoldStarCustomReasonViewModel @Inject constructor(
  savedStateHandle: SavedStateHandle,
  private val conversationToUserMembershipRepository: MembershipDataSource,
  private val userRepository: UserRepository,
  private val organizationRepository: OrganizationRepository,
  private val conversationRepository: ConversationRepository,
  application: Application
) : AndroidViewModel(application) {

  private val resources: Resources = application.resources
  /**
   * When this award id is non-empty, submitting attaches the reason to that existing award instead
   * of creating a new one.
   */
  private val coworkerId = CustomReasonFragmentArgs.fromSavedStateHandle(savedStateHandle).awardId
  private val conversationId: String? =
    CustomReasonFragmentArgs.fromSavedStateHandle(savedStateHandle).conversationId
  private val organizationId: String? =
    CustomReasonFragmentArgs.fromSavedStateHandle(savedStateHandle).organizationId
  private val recipientUserId: String? =
    CustomReasonFragmentArgs.fromSavedStateHandle(savedStateHandle).userId

  val navigationEvents = MutableLiveData<Any>().versionedOf()

  val loadingState = MutableLiveData<Boolean>()
  private val errorState = MutableLiveData<CrewError>()
  val errorEvents: MutableLiveData<CrewError>
    get() = errorState

  /**
   * Starts empty, so submitting before any text is entered returns null and sends nothing.
   */
  private var reasonText = ""

  /**
   * For example, with reasonText "Great work" and an empty award id, this builds an Award for
   * recipientUserId with reasonId null and customReason "Great work". The navigation event is
   * posted only when the returned LiveData is observed and the result is a success.
   */
  fun getGoldStarResult(): LiveData<Unit>? {
    if (reasonText.isNotEmpty()) {
      val action = if (!coworkerId.isNullOrEmpty()) {
        ApplyReason(coworkerId, reasonText)
      } else {
        Award(
          userId = recipientUserId!!,
          organizationId = organizationId,
          conversationId = conversationId,
          reasonId = null,
          customReason = reasonText
        )
      }
      return executeApiAction(action)?.map {
        if (it.isSuccess()) {
          // A success with no data still navigates, carrying an empty JSON string. A raw body (the
          // award a reason was applied to) is handed on as its own JSON text.
          val json = (it.getData() as? ResponseBody)?.string() ?: it.getData()?.toJson() ?: ""
          navigationEvents.postValue(NavigateAction(json))
        }
      }
    }
    return null
  }

  /**
   * The loading flag turns on when the request is subscribed to and turns off when a result
   * arrives. A failed result posts its error details, or the shared default error when it has
   * none. The result is passed through either way, so callers can still inspect isSuccess.
   */
  fun executeApiAction(apiAction: GoldStarComponent): LiveData<ApiResult<*>>? {
    return userRepository.buildApiRequest(apiAction)
      .doOnSubscribe {
        loadingState.postValue(true)
      }
      .map<ApiResult<*>> {
        loadingState.postValue(false)
        if (!it.isSuccess()) {
          errorState.postValue(it.getErrorDetails() ?: default)
        }
        it
      }.toLiveDataSingle()
  }

  /**
   * A null reason is normalised to an empty string, which getGoldStarResult treats as "nothing to
   * submit".
   */
  fun setCustomReason(reason: String?) {
    this.reasonText = reason ?: ""
  }
}
