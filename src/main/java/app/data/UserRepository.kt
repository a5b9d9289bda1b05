package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import app.api.AwardBody
import app.api.NotificationSettings
import app.api.OrganizationIdBody
import app.api.ProfileBody
import app.api.ProfileBody.ProfileDetails
import app.api.UserProfileBody
import app.api.ReasonBody
import app.api.UserApi
import app.api.UserPreferences
import app.api.wrapChannelRef
import app.api.wrapGroupRef
import app.api.wrapUserRef
import app.data.dao.UserDao
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import app.model.Award
import app.model.MuteSchedule
import app.model.User
import api.EntitySyncHandler
import api.ApiResult
import api.resultWithBody
import api.successResult
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.device.DeviceRegistration
import io.crew.android.models.entity.EntityType
import io.crew.android.models.user.MediaAutoDownloadSetting
import okhttp3.ResponseBody
import retrofit2.Response
import com.google.gson.Gson
import com.google.common.base.Optional
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.Flow

/** Repository for users. */
class UserRepository(
    executor: Executor,
    val dao: UserDao,
    private val apiRequestSerializer: EntitySyncHandler,
    liveUpdateStrategy: EntityEventStrategy<User, User>,
    private val userWebservice: UserApi
) : LiveUpdateRepository<User>(executor, liveUpdateStrategy) {

  private val gson = Gson()

  override val entityType: EntityType get() {
    return EntityType.USER
  }

  /** Returns a [LiveData] that can be observed for changes data for a single user. */
  fun getUserLive(userId: String): LiveData<User> {
    // A missing user yields an empty list rather than no call, so the processor runs exactly once
    // per query. The lookup runs on the executor, not the caller's thread.
    return queryItem(
        initialQuery = { processor -> executor.execute { processor(dao.findById(userId)?.let { listOf(it) } ?: emptyList()) } },
        filter = UserIdFilter(userId)
    )
  }

  /** Returns a [LiveData] that can be observed for changes data for all users. */
  fun getAllUsersLive(): LiveData<out List<User>> {
    // Every user passes the accept-all filter, so any live user event reaches this list.
    return queryList(
        initialQuery = { processor -> executor.execute { processor(dao.getAll()) } },
        filter = AcceptAllUserFilter)
  }

  /** Returns a [LiveData] that can be observed for changes data for the users with the given ids. */
  fun getUsersByIdsLive(ids: Collection<String>): LiveData<out List<User>> {
    // The processor runs once per chunk. For example, 2000 ids give three calls, with 900, 900 and
    // 200 ids.
    return queryList(
        initialQuery = { processor ->
          executor.execute {
            // chunked() on an empty collection would never call the processor, so the empty list
            // is sent explicitly and observers still receive a value.
            if (ids.isEmpty()) {
              processor(emptyList())
            } else {
              // Queried in chunks to stay below the database's bound argument limit.
              ids.chunked(900) { chunkedIds -> processor(dao.findByIds(chunkedIds)) }
            }
          }
        },
        filter = UserIdsFilter(ids)
    )
  }

  /** Returns a [Flow] that can be collected for changes data for the users with the given ids. */
  fun getUsersByIdsFlow(ids: Collection<String>) = getUsersByIdsLive(ids).asFlow()

  /** Fetches the user with the given id. */
  fun fetchUser(userId: String): Single<ApiResult<User>> {
    // Routed through the serializer under USER, unlike getCurrentUser, which maps the raw response
    // with resultWithBody directly.
    val call = userWebservice.getUser(userId)
    return apiRequestSerializer.observeEntityList(EntityType.USER, call)
  }

  /** Records the user's acknowledgement of the privacy policy; the user answered is stored. */
  fun acknowledgePrivacy(userId: String): Single<ApiResult<User>> {
    return apiRequestSerializer.observeEntityList(EntityType.USER, userWebservice.acknowledgePrivacy(userId, Unit))
  }

  /**
   * Fetches the current user.
   *
   * @return A response containing the current user.
   */
  fun getCurrentUser(userId: String): Single<ApiResult<User>> {
    return userWebservice.listUsers().map { it.resultWithBody(it.body()?.firstOrNull { user -> user.id == userId }) }
  }

  /** Gets the list of device registrations for a user.
   * */
  fun getDeviceRegistrations(userId: String): Single<Response<List<DeviceRegistration>>> {
    // The raw Response result is returned without successResult mapping, so callers handle it themselves.
    return userWebservice.listUserDevices(userId)
  }

  /**
   * Adds a device registration for messages to be sent to.
   *
   * @param deviceRegistration The device registration to upload.
   * @return The RESTful result with information about the status of the request.
   */
  fun updateDeviceRegistration(
      userId: String,
      deviceRegistration: DeviceRegistration
  ): Single<ApiResult<ResponseBody>> {
    return userWebservice
        .addDevice(userId, deviceRegistration)
        .map { it.successResult() }
  }

  /**
   * Removes a device registration from the server.
   *
   * @param deviceId A device id that the user no longer wants to be registered for notifications.
   * @return The RESTful result with information about the status of the request.
   */
  fun deregisterDevice(
      userId: String,
      deviceId: String
  ): Single<ApiResult<ResponseBody>> {
    return userWebservice.removeDevice(userId, deviceId).map { it.successResult() }
  }

  /**
   * Deactivates the user account for a given user.
   *
   * @param userId The ID of the user being removed.
   * @return The RESTful result with information about the status of the request.
   */
  fun deactivateUser(userId: String): Single<ApiResult<ResponseBody>> {
    return userWebservice.deleteUser(userId).map { it.successResult() }
  }

  /**
   * Sends a reason for the given award.
   *
   * @param reason The reason sent for the award.
   * @param awardId The award's identifier.
   * @return The RESTful result with information about the status of the request.
   */
  fun sendAward(reason: String, awardId: String): Single<ApiResult<ResponseBody>> {
    return userWebservice.updateAward(awardId, ReasonBody(reason)).map { it.successResult() }
  }

  /**
   * Sends an award to a user for a given reason in the context of a conversation.
   *
   * @param amount The amount of the award.
   * @param recipientUserId The award receiver's identifier.
   * @param conversationId The unique identifier for the conversation.
   * @param reasonId The id of the reason for the award.
   * @param message The message sent with the award.
   * @return The RESTful result with information about the status of the request.
   */
  fun sendDirectMessage(
      amount: Int,
      recipientUserId: String,
      conversationId: String,
      reasonId: String?,
      message: String?
  ): Single<ApiResult<Award>> {
    val messageBody =
        AwardBody(
            awardAmount = amount,
            conversationId = conversationId,
            awardReasonId = reasonId,
            reason = message)

    // Only conversationId is set here; organizationId keeps its AwardBody default.
    // sendMessageWithoutConversation does the reverse.
    return userWebservice.giveGoldStars(recipientUserId, messageBody).map { it.successResult() }
  }

  /**
   * Sends an award to a user for a given reason without a conversation.
   *
   * @param amount The amount of the award.
   * @param recipientUserId The award receiver's identifier.
   * @param groupId The organization's identifier.
   * @param reasonId The id of the reason for the award.
   * @param message The message sent with the award.
   * @return The RESTful result with information about the status of the request.
   */
  fun sendMessageWithoutConversation(
      amount: Int,
      recipientUserId: String,
      groupId: String?,
      reasonId: String?,
      message: String?
  ): Single<ApiResult<Award>> {
    val messageBody =
        AwardBody(
            awardAmount = amount,
            organizationId = groupId,
            awardReasonId = reasonId,
            reason = message)

    // Only organizationId is set here, and it may be null; conversationId keeps its AwardBody
    // default.
    return userWebservice.giveGoldStars(recipientUserId, messageBody).map { it.successResult() }
  }

  /**
   * Sends a nudge
   *
   * @param organizationId The organizationId
   * @param nudgerUserId The user id the nudge request is sent for
   * @return The RESTful result with information about the status of the request.
   */
  fun nudgeUser(organizationId: String?, nudgerUserId: String): Single<ApiResult<ResponseBody>> {
    return userWebservice
        .sendNudge(nudgerUserId, OrganizationIdBody(organizationId))
        .map { it.successResult() }
  }

  /**
   * Sets the mute schedule for the current user.
   *
   * @param userId User id
   * @param muteSchedule The new mute schedule to propagate.
   * @return The RESTful result with information about the status of the request.
   */
  fun setMuteSchedule(userId: String, muteSchedule: MuteSchedule): Single<ApiResult<User>> {
    return apiRequestSerializer.observeEntityList(
        EntityType.USER,
        userWebservice.updateUserSettings(
            userId, NotificationSettings(muteSchedule = muteSchedule).wrapChannelRef()),
    )
  }

  /**
   * Modifies a user's settings.
   *
   * @param userId User id
   * @param snoozeDurationSeconds The seconds to snooze notifications for.
   */
  fun setSnoozeDuration(
      userId: String,
      snoozeDurationSeconds: Long
  ): Single<ApiResult<User>> {
    // Optional.of sets the snooze. clearSnoozeDuration sends Optional.absent() for the same field.
    return apiRequestSerializer.observeEntityList(
        EntityType.USER,
        userWebservice.updateUserSettings(
            userId,
            NotificationSettings(muteTimeInSeconds = Optional.of(snoozeDurationSeconds))
                .wrapChannelRef()),
    )
  }

  /**
   * Sets the media auto download setting.
   */
  fun setMediaAutoDownload(userId: String, setting: MediaAutoDownloadSetting): Single<ApiResult<User>> {
    // This goes through updateUser with wrapUserRef, not updateUserSettings with wrapChannelRef
    // like the notification setters.
    return apiRequestSerializer.observeEntityList(
      EntityType.USER,
        userWebservice.updateUser(userId, UserPreferences(automaticallyDownload = setting).wrapUserRef())
    )
  }

  /**
   * Modifies a user's notification settings.
   *
   * @param userId User id
   * @param isDoNotDisturbEnabled Whether do not disturb is enabled.
   */
  fun setDoNotDisturbFlag(
      userId: String,
      isDoNotDisturbEnabled: Boolean
  ): Single<ApiResult<User>> {
    // The flag is inverted: enabling do not disturb sends newUserNotificationsEnabled = false.
    return apiRequestSerializer.observeEntityList(
        EntityType.USER,
        userWebservice.updateUserSettings(
            userId,
            NotificationSettings(newUserNotificationsEnabled = !isDoNotDisturbEnabled)
                .wrapChannelRef()),
    )
  }

  /**
   * Modifies a user's notification settings.
   *
   * @param userId User id
   * @param isHidingStatus Whether the working time status is hidden.
   */
  fun setShowStatusFlag(
      userId: String,
      isHidingStatus: Boolean
  ): Single<ApiResult<User>> {
    // The flag is inverted: hiding the status sends scheduleNotificationsEnabled = false.
    return apiRequestSerializer.observeEntityList(
        EntityType.USER,
        userWebservice.updateUserSettings(
            userId,
            NotificationSettings(scheduleNotificationsEnabled = !isHidingStatus).wrapChannelRef()),
    )
  }

  /**
   * Modifies a user's notification settings.
   *
   * @param userId User id
   * @param isHidden Whether to hide the profile from the directory
   */
  fun setHideFromDirectoryFlag(
      userId: String,
      isHidden: Boolean
  ): Single<ApiResult<User>> {
    // The flag is inverted: isHidden = true sends soundEnabled = false.
    return apiRequestSerializer.observeEntityList(
        EntityType.USER,
        userWebservice.updateUserSettings(
            userId, NotificationSettings(soundEnabled = !isHidden).wrapChannelRef()),
    )
  }

  /**
   * Modifies a user's settings.
   *
   * @param userId User id
   * @param isMuted Whether the user should be muted.
   */
  fun setMutedFlag(userId: String, isMuted: Boolean): Single<ApiResult<User>> {
    // The flag is inverted: muting sends taskNotificationsEnabled = false.
    return apiRequestSerializer.observeEntityList(
        EntityType.USER,
        userWebservice.updateUserSettings(
            userId, NotificationSettings(taskNotificationsEnabled = !isMuted).wrapChannelRef()),
    )
  }

  /**
   * Resets the snooze duration for a user so that notifications are turned back on.
   *
   * @param userId The id of the user to reset notifications for.
   * @return The RESTful result with information about the status of the request.
   */
  fun clearSnoozeDuration(userId: String): Single<ApiResult<User>> {
    // Optional.absent() for muteTimeInSeconds, as opposed to Optional.of in setSnoozeDuration, is
    // what turns notifications back on.
    return apiRequestSerializer.observeEntityList(
        EntityType.USER,
        userWebservice.updateUserSettings(
            userId, NotificationSettings(muteTimeInSeconds = Optional.absent()).wrapChannelRef()),
    )
  }

  /**
   * Updates a user's avatar public id to a new value.
   *
   * @param userId The ID of the user being updated.
   * @param publicId the public id to set the user's avatar as
   * @return The RESTful result with information about the status of the request.
   */
  fun updatePublicId(userId: String, publicId: String): Single<ApiResult<User>> {
    // Name and avatar changes use updateUserProfile with wrapGroupRef, while the birthday uses
    // updateUserAccount with an unwrapped ProfileBody.
    return apiRequestSerializer.observeEntityList(
        EntityType.USER,
        userWebservice.updateUserProfile(
            userId,
            UserProfileBody(avatarPublicId = publicId).wrapGroupRef()),
    )
  }

  /**
   * Updates a user's birthday.
   *
   * @param userId The ID of the user being updated.
   * @param month eg April=4, January = 1, etc
   * @param day 1-31
   * @param year eg. 1995
   * @param shouldClear true if you want to clear to birthday, false otherwise
   * @return The RESTful result with information about the status of the request.
   */
  fun setBirthday(userId: String, month: Int, day: Int, year: Int, shouldClear: Boolean): Single<ApiResult<User>> {
    // A fresh ProfileDetails is built per call. When shouldClear is true, no year, month or day
    // entries are written and those arguments are ignored.
    val birthdate = mutableMapOf<String, Int>()
    if (shouldClear.not()) {
      // No range checks are done here. For example, April 9 1995 writes year=1995, month=4, day=9.
      birthdate["year"] = year
      birthdate["month"] = month
      birthdate["day"] = day
    }
    val profile = ProfileDetails(birthdate)
    return apiRequestSerializer.observeEntityList(
      EntityType.USER,
      userWebservice.updateUserAccount(
        userId,
        ProfileBody(profile = profile)
      ),
    )
  }

  /**
   * Updates a user's full name to a new value.
   *
   * @param userId The ID of the user name being updated.
   * @param newName The value to update the full name to.
   * @return The RESTful result with information about the status of the request.
   */
  fun updateName(userId: String, newName: String): Single<ApiResult<User>> {
    return apiRequestSerializer.observeEntityList(
        EntityType.USER,
        userWebservice.updateUserProfile(
            userId,
            UserProfileBody(fullName = newName).wrapGroupRef()),
    )
  }

  /**
   * Essentially a container for filtering via data source.
   */
  private class UserIdFilter(private val userId: String) : (User) -> Boolean {
    override fun invoke(user: User): Boolean = user.id == userId
  }

  /**
   * userIds is kept as passed, not copied. `in` on a List scans it once per user event checked.
   */
  private class UserIdsFilter(private val userIds: Collection<String>) : (User) -> Boolean {
    override fun invoke(user: User): Boolean = user.id in userIds
  }

  /**
   * Used for the all-users list so that no live event is filtered out.
   */
  private object AcceptAllUserFilter : (User) -> Boolean {
    override fun invoke(user: User): Boolean = true
  }
}
