package com.garlelia.android.crew.ui.message

import addon.AddOn
import android.text.TextUtils
import androidx.annotation.CheckResult
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import app.calendar.UserWeekId
import app.calendar.WeekTimeStats
import app.cardinfo.CardInfoBundle
import app.card.renderable.CardRenderableFactory
import app.card.renderable.CardRenderableFactory.CardRenderable
import app.card.renderable.CardUserCollector
import app.card.renderable.CardUserCollector.UserIds
import com.garlelia.android.crew.R
import com.garlelia.android.crew.recording.RecorderType
import app.crew.model.EntityReference
import app.talvalio.getSenderName
import app.files.FileRecord
import io.crew.android.models.card.Card
import io.crew.android.models.entity.EntityType
import io.crew.android.models.talvalio.TalvaLio
import io.crew.android.models.talvalio.TalvaLio.BannerType
import io.crew.android.models.talvalio.TalvaLio.StoryType
import io.crew.android.models.message.DeliveryStatus
import io.crew.android.models.message.Message
import io.crew.android.models.message.Message.MessageType
import logging.LoggerProvider
import org.apache.commons.lang3.ObjectUtils
import app.addons.Orderable
import org.joda.time.DateTimeZone
import app.model.User
import app.model.areEquivalent
import java.util.SortedSet
import java.util.TreeSet
import options.ItemOptions
import app.cardinfo.DeliveryState

/**
 * A message item in the message list, with logic to compare items and their contents.
 */
class MessageListViewItem(
  val message: Message,
  val currentUserId: String,
  private val creator: EntityReference?,
  private val orgDateTimeZone: DateTimeZone?,
  val deviceDateTimeZone: DateTimeZone,
  val lastMessageDivider: Boolean,
  val senderAvatar: Boolean,
  val timestamp: Boolean,
  val roundedEdge: Boolean,
  val fullSizedTopMargin: Boolean,
  val bottomMargin: Boolean,
  val topMargin: Boolean,
  val deemphasized: Boolean,
  private val locationConversation: Boolean,
  private val orgMemberCount: Int,
  val orgName: String?,
  val messageReaders: SortedSet<TimestampedUserId>?,
  val userMap: MutableMap<String, User?>,
  private val weeklyShiftSummaryMap: Map<UserWeekId, WeekTimeStats?>,
  val card: Card?,
  val cardInfoBundle: UserIds?,
  private val cardDocumentBundle: CardRenderable?,
  val cardInfo: CardInfoBundle?,
  @param:ColorInt val popupBackgroundColor: Int,
  private val availableRecordingTypes: Set<RecorderType>,
  val wasEverPressed: Boolean,
  val selectionState: SelectionState,
  val document: FileRecord?,
  val emphasizedFlag: Boolean,
  val showTranslation: Boolean,
  val replyMessage: Message?,
  val showTranslationFlag: Boolean
) : Orderable<MessageListViewItem> {
  /**
   * Represents the various states in which a message can be shown in the list view.
   */
  enum class SelectionState {
    NORMAL,
    EMPHASIZED,
    DEEMPHASIZED
  }

  /**
   * A user ID and a timestamp.
   *
   * @param mUserId The user ID.
   * @param mTimestamp The timestamp representing the time the read event occurred.
   */
  class TimestampedUserId(private val mUserId: String, private val mTimestamp: Long) :
    Comparable<TimestampedUserId> {
    /**
     * Equality and the hash use only the user ID, so two reads by the same user at different times
     * are equal here. compareTo below orders by timestamp first. A sorted set tests membership
     * with compareTo, so it treats those two reads as different entries.
     */
    public override fun equals(other: Any?): Boolean {
      if (this === other) {
        return true
      }
      if (other == null || javaClass != other.javaClass) {
        return false
      }

      val that: TimestampedUserId = other as TimestampedUserId
      return mUserId == that.mUserId
    }

    public override fun hashCode(): Int {
      return mUserId.hashCode()
    }

    /**
     * Orders earlier reads first and breaks ties by user ID, so two distinct users never compare
     * as 0. Example: (a, 100) sorts before (b, 200), and (a, 100) sorts before (b, 100).
     */
    override fun compareTo(other: TimestampedUserId): Int {
      if (this === other) {
        return 0
      }
      val timestampCompare: Int = compareValues(mTimestamp, other.mTimestamp)
      return if (timestampCompare == 0) ObjectUtils.compare(mUserId, other.mUserId) else timestampCompare
    }

    override fun toString(): String {
      return ((("TimestampedUserId{"
          + "mUserId='") + mUserId) + '\'').toString() + ", mTimestamp=" + mTimestamp + '}'
    }

    val timestamp: Long get() {
      return mTimestamp
    }

    val userId: String get() {
      return mUserId
    }
  }

  /**
   * Factory methods for constructing [MessageListViewItem] instances with common starting attributes.
   */
  companion object Factory {
    /**
     * Create a message item used for the loading item in the list.
     *
     * @param currentUserId The ID of the user who will see the item.
     * @param orgDateTimeZone The timezone of the org.
     * @param deviceDateTimeZone The timezone of the user viewing the list.
     * @param popupBackgroundColor The color of the background for popups.
     */
    fun createLoadingItem(
      currentUserId: String,
      orgDateTimeZone: DateTimeZone?,
      deviceDateTimeZone: DateTimeZone,
      @ColorInt popupBackgroundColor: Int
    ): MessageListViewItem {
      // isLoadingItem tests this exact ID. createdAt orders only regular messages, so MIN_VALUE
      // does not decide this item's position; its category does.
      val loadingMessage: Message = Message()
      loadingMessage.setId("loadingItem")
      loadingMessage.createdAt = Long.MIN_VALUE
      // The constructor requires a fromId, so synthetic items get a fixed user reference.
      loadingMessage.fromId = EntityReference("000000000000000000000001", EntityType.USER)
      // Positional flags: everything is off except the bottom margin, and the item has no readers,
      // card or document.
      return MessageListViewItem(loadingMessage, currentUserId, null, orgDateTimeZone,
          deviceDateTimeZone, false, false, false, false, false, true,
          false, false, false, 0, null, popupBackgroundColor,
          emptySet(), null, false, null, false)
    }

    /**
     * Create a [MessageListViewItem] for the tombstone notice.
     *
     * @param currentUserId The ID of the user viewing the list.
     * @param orgDateTimeZone The timezone of the org.
     * @param deviceDateTimeZone The timezone of the user viewing the list.
     * @param popupBackgroundColor The color of the background for popups.
     */
    fun createTombstoneItem(
      currentUserId: String,
      orgDateTimeZone: DateTimeZone?,
      deviceDateTimeZone: DateTimeZone,
      @ColorInt popupBackgroundColor: Int
    ): MessageListViewItem {
      val tombstoneMessage: Message = Message()
      tombstoneMessage.setId("talvaLio")
      tombstoneMessage.type = MessageType.FEED_STORY
      tombstoneMessage.createdAt = Long.MAX_VALUE
      tombstoneMessage.fromId = EntityReference("000000000000000000000001", EntityType.USER)
      // The feed story must be attached before the constructor runs, because the tombstone
      // layout's check fails without one. isTombstone tests only the story type, not the ID.
      val tombstoneTalvaLio: TalvaLio = TalvaLio()
      tombstoneMessage.talvaLio = tombstoneTalvaLio
      tombstoneTalvaLio.setStoryType(StoryType.TOMBSTONE)

      return MessageListViewItem(tombstoneMessage, currentUserId, null, orgDateTimeZone,
          deviceDateTimeZone, false, false, false, false, false, true,
          false, false, false, 0, null, popupBackgroundColor,
          emptySet(), null, false, null, false)
    }

    /**
     * Create a [MessageListViewItem] to show that a user is typing.
     *
     * @param currentUserId The ID of the user viewing the list.
     * @param typingUserId The ID of the user who is typing.
     * @param orgDateTimeZone The timezone of the org.
     * @param deviceDateTimeZone The timezone of the user viewing the list.
     * @param popupBackgroundColor The color of the background for popups.
     */
    fun createTypingItem(
      currentUserId: String,
      typingUserId: String,
      orgDateTimeZone: DateTimeZone?,
      deviceDateTimeZone: DateTimeZone,
      @ColorInt popupBackgroundColor: Int
    ): MessageListViewItem {
      val typingMessage: Message = Message()
      // isTyping tests this ID. fromId carries the typing user, so rows for different typists
      // compare as different.
      typingMessage.setId("typing")
      typingMessage.fromId = EntityReference(typingUserId, EntityType.USER)
      typingMessage.createdAt = Long.MAX_VALUE
      // Unlike the other synthetic items, typing rows show the sender avatar and a full-sized top
      // margin.
      return MessageListViewItem(typingMessage, currentUserId, null, orgDateTimeZone,
          deviceDateTimeZone, false, true, false, false, true, true,
          false, false, false, 0, null, popupBackgroundColor,
          emptySet(), null, false, null, false)
    }

    /**
     * Create a message item for a welcome banner.
     *
     * @param titleText The text to use for the title.
     * @param contentText The text to use for the content.
     * @param currentUserId The ID of the user who will see the banner.
     * @param orgDateTimeZone The timezone of the org.
     * @param deviceDateTimeZone The timezone of the user viewing the list.
     * @param popupBackgroundColor The color of the background for popups.
     * @param bannerType The type of banner to display.
     */
    fun createWelcomeItem(
      titleText: String,
      contentText: String,
      currentUserId: String,
      orgDateTimeZone: DateTimeZone?,
      deviceDateTimeZone: DateTimeZone,
      @ColorInt popupBackgroundColor: Int,
      bannerType: BannerType?
    ): MessageListViewItem {
      val welcomeMessage: Message = Message()
      // isWelcome tests this ID. layoutRes then picks the banner layout when bannerType is
      // NON_WORK_CHAT, and the group welcome layout otherwise.
      welcomeMessage.setId("welcome")
      welcomeMessage.createdAt = Long.MIN_VALUE
      welcomeMessage.fromId = EntityReference("000000000000000000000001", EntityType.USER)

      val welcomeTalvaLio: TalvaLio = TalvaLio()
      welcomeMessage.talvaLio = welcomeTalvaLio
      welcomeTalvaLio.setTitle(titleText)
      welcomeMessage.talvaLio!!.setIntroduction(contentText)
      welcomeMessage.talvaLio!!.setBannerType(bannerType)

      return MessageListViewItem(welcomeMessage, currentUserId, null, orgDateTimeZone,
          deviceDateTimeZone, false, false, false, false, false, true,
          false, false, false, 0, null, popupBackgroundColor,
          emptySet(), null, false, null, false)
    }
  }

  /**
   * Set only by withAddOn. It takes no part in equals or hasSameContents.
   */
  var addOn: AddOn? = null
    private set

  /**
   * Create a new [MessageListViewItem] for use in the message list.
   *
   * @param message The [Message] of the item.
   * @param currentUserId The current user's user ID.
   * @param creator The [EntityReference] of the creator.
   * @param orgDateTimeZone The [DateTimeZone] of the org.
   * @param deviceDateTimeZone The [DateTimeZone] of the local device.
   * @param showLastMessageDivider Whether or not to show the last message divider.
   * @param showSenderAvatar Whether or not to show the sender's avatar.
   * @param showTimestamp Whether or not to show a timestamp.
   * @param showRoundedEdge Whether or not to show the corners as rounded.
   * @param showFullSizedTopMargin Whether or not to show a full margin at the top.
   * @param showBottomMargin Whether or not to show the bottom margin.
   * @param showTopMargin Whether or not to show the top margin.
   * @param isDeemphasized Whether or not the message should be de-emphasized.
   * @param isLocationConversation true if the item is in the location conversation, false otherwise
   * @param orgMemberCount The number of members in the organization.
   * @param orgName The name of the user's organization.
   * @param popupBackgroundColor The [ColorInt] background color of the popup message text.
   * @param availableRecordingTypes The recording types viewable for this item.
   * @param document The [FileRecord] associated with the item, if one exists.
   * @param shouldShowTranslation The value for [showTranslation].
   * @param replyMessage The [Message] this item replies to, if any.
   * @param shouldShowTranslationFlag The value for [showTranslationFlag].
   */
  constructor(
    message: Message,
    currentUserId: String,
    creator: EntityReference?,
    orgDateTimeZone: DateTimeZone?,
    deviceDateTimeZone: DateTimeZone,
    showLastMessageDivider: Boolean,
    showSenderAvatar: Boolean,
    showTimestamp: Boolean,
    showRoundedEdge: Boolean,
    showFullSizedTopMargin: Boolean,
    showBottomMargin: Boolean,
    showTopMargin: Boolean,
    isDeemphasized: Boolean,
    isLocationConversation: Boolean,
    orgMemberCount: Int,
    orgName: String?,
    @ColorInt popupBackgroundColor: Int,
    availableRecordingTypes: Set<RecorderType>,
    document: FileRecord?,
    shouldShowTranslation: Boolean,
    replyMessage: Message?,
    shouldShowTranslationFlag: Boolean
  ) : this(
      message, currentUserId, creator, orgDateTimeZone, deviceDateTimeZone,
      showLastMessageDivider, showSenderAvatar, showTimestamp, showRoundedEdge,
      showFullSizedTopMargin, showBottomMargin, showTopMargin, isDeemphasized,
      isLocationConversation, orgMemberCount, orgName,
      null, HashMap(), HashMap(), null, null, null, null,
      popupBackgroundColor, availableRecordingTypes, false,
      SelectionState.NORMAL, document, false, shouldShowTranslation,
      replyMessage, shouldShowTranslationFlag
  ) {
    // This body runs only for this constructor, which passes a fresh HashMap as the user map, so
    // adding placeholders here mutates no map shared with another item. A message without fromId
    // fails here with IllegalStateException, which is why every factory sets one.
    val creatorId: String? = message.fromId?.id
    addUserPlaceholder(creatorId)

    // Each feed-story layout requires a feed story and fails with IllegalStateException when it is
    // absent. The users each layout needs get null placeholders, so they appear in userIds until
    // their models arrive through withUpdatedUsers.
    when (layoutRes()) {
      R.layout.acceptance_required_feed_story_entry, R.layout.tombstone_feed_story_entry ->
        check(message.talvaLio != null) { "no feed story" }

      R.layout.accepted_connection_feed_story_entry, R.layout.user_check_in_feed_story_entry, R.layout.user_join_feed_story_entry, R.layout.user_left_feed_story_entry -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null) { "no feed story" }
        if (talvaLio.to != null) {
          addUserPlaceholder(message.talvaLio?.to?.id)
        }
      }

      R.layout.anniversary_reminder_view_holder -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null) { "no feed story" }
        val anniversaryData = talvaLio.anniversaryData
        // An empty anniversary map needs no placeholders.
        if (anniversaryData == null || !anniversaryData.isEmpty()) {
          // The anniversary map is keyed by user ID, so its keys become placeholders.
          addUserPlaceholders(message.talvaLio?.anniversaryData?.keys?.toList() ?: emptyList())
        }
      }

      R.layout.birthday_reminder_view_holder -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null) { "no feed story" }
        val birthdayUserIds = talvaLio.userIds
        // An empty user list needs no placeholders.
        if (birthdayUserIds == null || !birthdayUserIds.isEmpty()) {
          addUserPlaceholders(message.talvaLio?.userIds ?: emptyList())
        }
      }

      R.layout.document_uploaded_view_holder -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null) { "no feed story" }
        addUserPlaceholder(talvaLio.uploadedById?.id)
      }

      R.layout.gold_star_feed_story_entry -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null) { "no feed story" }
        addUserPlaceholder(talvaLio.awardedById?.id)
        addUserPlaceholder(message.talvaLio?.awardedToId?.id)
      }

      R.layout.message_to_location_group -> throw IllegalStateException(
          "must use other constructor")

      R.layout.thanks_feed_story_entry -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null) { "no feed story" }
        // layoutRes sends only SCHEDULE_THANKS and USER_THANKS stories to this layout. Any other
        // type fails here with IllegalStateException.
        if (talvaLio.storyType == StoryType.SCHEDULE_THANKS) {
          addUserPlaceholder(message.talvaLio?.thanker?.id)
          addUserPlaceholder(message.talvaLio?.scheduleCreatorId?.id)
        } else {
          if (message.talvaLio!!.storyType != StoryType.USER_THANKS) {
            throw IllegalStateException(
                "unknown storyType: " + message.talvaLio!!.storyType)
          }
          addUserPlaceholder(message.talvaLio?.from?.id)
          addUserPlaceholder(message.talvaLio?.to?.id)
        }
      }

      R.layout.voip_call_history_view_holder -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null) { "no feed story" }
        addUserPlaceholder(talvaLio.from?.id)
        addUserPlaceholder(message.talvaLio?.user?.id)
      }

      else -> {}
    }
  }

  /**
   * Adds a [User] placeholder to the [userMap].
   *
   * @param userId The ID of the placeholder user.
   */
  private fun addUserPlaceholder(userId: String?) {
    // A null ID fails with IllegalStateException naming the message instead of adding a null key.
    // An existing entry, loaded or not, is left as it is.
    if (userId == null) {
      throw IllegalStateException("Missing userId: " + message)
    }
    if (userMap.containsKey(userId)) {
      return
    }
    userMap.put(userId, null)
  }

  /**
   * Adds [User] placeholders to the [userMap].
   *
   * @param userIds The [List] of user IDs to use for the placeholders.
   */
  private fun addUserPlaceholders(userIds: List<String>) {
    // Existing entries are kept, so a loaded user is never reset to a placeholder.
    for (userId: String in userIds) {
      if (userMap.containsKey(userId)) {
        continue
      }
      userMap.put(userId, null)
    }
  }

  /**
   * Returns the shift summary map, extended with empty entries for the user weeks of [userIds]
   * that are missing.
   */
  private fun ensureShiftSummaries(userIds: UserIds): Map<UserWeekId, WeekTimeStats?> {
    // The map is copied only at the first missing week. When nothing is missing, the same instance
    // is returned, so a map shared with earlier copies of the item is never mutated. A null value
    // marks a week whose stats are still needed, and withShiftSummary accepts only weeks that
    // already have such a key.
    val userWeekIds: Set<UserWeekId> = userIds.userWeeks
    if (userWeekIds.isEmpty()) {
      return weeklyShiftSummaryMap
    }
    var updatedMap: MutableMap<UserWeekId, WeekTimeStats?>? = null
    for (userWeekId: UserWeekId in userWeekIds) {
      if (weeklyShiftSummaryMap.containsKey(userWeekId)) {
        continue
      }
      if (updatedMap == null) {
        updatedMap = weeklyShiftSummaryMap.toMutableMap()
      }
      updatedMap.put(userWeekId, null)
    }
    return updatedMap ?: weeklyShiftSummaryMap
  }

  /**
   * Compares the parts of this item that its layout shows with those of [item].
   */
  private fun hasSameLayoutContents(item: MessageListViewItem): Boolean {
    // Called only from hasSameContents, after both items were found to use the same layout. A
    // layout not listed here throws IllegalArgumentException, so every layout layoutRes can return
    // needs a branch. Branches that end without returning fall through to the final true.
    when (layoutRes()) {
      // These layouts show nothing beyond what hasSameContents already compares.
      R.layout.acceptance_required_feed_story_entry,
      R.layout.accepted_connection_feed_story_entry,
      R.layout.preview_link_entry,
      R.layout.tombstone_feed_story_entry,
      R.layout.user_left_feed_story_entry -> return true

      R.layout.anniversary_reminder_view_holder -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null && item.message.talvaLio != null) { "talvaLio == null" }
        val otherTalvaLio = item.message.talvaLio
        // A missing map counts as size 0. Equal sizes plus every key of this item being present in
        // the other make the key sets equal. Example: {a, b} against {b, a} matches, while {a, b}
        // against {a, c} does not.
        val size: Int = talvaLio.anniversaryData?.size ?: 0
        val otherSize: Int = otherTalvaLio?.anniversaryData?.size ?: 0
        if (size != otherSize) {
          return false
        }
        val keys = talvaLio.anniversaryData?.keys
        if (keys != null) {
          for (key: String in keys) {
            if (otherTalvaLio?.anniversaryData?.keys?.contains(key) == false) {
              return false
            }
          }
        }
        return true
      }

      R.layout.audio_message_entry -> {
        val audio = message.audio
        check(audio != null) { "audio is null" }
        val otherAudio = item.message.audio
        check(otherAudio != null) { "other audio is null" }
        if (audio == null && otherAudio != null || audio != null && otherAudio == null) {
          return false
        }
        if (audio != null) {
          if (!TextUtils.equals(audio.publicId, item.message.audio!!.publicId)) {
            return false
          }
          if (!TextUtils.equals(message.audio!!.localPath, item.message.audio!!.localPath)) {
            return false
          }
        }
        if (showTranslation != item.showTranslation) {
          return false
        }
        return true
      }

      R.layout.birthday_reminder_view_holder -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null && item.message.talvaLio != null) { "talvaLio == null" }
        val otherTalvaLio = item.message.talvaLio
        // A missing list counts as size 0, and the order of the IDs does not matter.
        val size: Int = talvaLio.userIds?.size ?: 0
        val otherSize: Int = otherTalvaLio?.userIds?.size ?: 0
        if (size != otherSize) {
          return false
        }
        val birthdayUserIds = talvaLio.userIds
        if (birthdayUserIds != null) {
          for (userId: String in birthdayUserIds) {
            if (otherTalvaLio?.userIds?.contains(userId) == false) {
              return false
            }
          }
        }
        return true
      }

      // Compares the card, the card info, the rendered output of both items, and then the
      // renderables themselves. The render step is skipped when either item has no renderable.
      R.layout.card_message_entry -> {
        if (!ObjectUtils.equals(card, item.card)) {
          return false
        }
        if (!ObjectUtils.equals(cardInfo, item.cardInfo)) {
          return false
        }
        val renderable = cardDocumentBundle
        if (renderable != null && item.cardDocumentBundle != null
            && !ObjectUtils.equals(renderable.formatTimestamp(cardInfo), item.cardDocumentBundle.formatTimestamp(item.cardInfo))
        ) {
          return false
        }
        if (!ObjectUtils.equals(cardDocumentBundle, item.cardDocumentBundle)) {
          return false
        }
        return true
      }

      // A new content version of the same document counts as a change even when the ID is the
      // same.
      R.layout.document_message_entry -> {
        val documentId: String? = document?.id
        val otherDocumentId: String? = item.document?.id
        val contentVersion: Long? = document?.updatedAt
        val otherContentVersion: Long? = item.document?.updatedAt
        if (!(documentId == otherDocumentId && contentVersion == otherContentVersion)) {
          return false
        }
        return true
      }

      // A change in the quoted message's ID or text, or its deletion, changes this row. A quote
      // present on one item and absent on the other also counts as a change.
      R.layout.document_reply_entry, R.layout.media_reply_entry, R.layout.text_reply_entry -> {
        val replyId: String? = replyMessage?.id
        val otherReplyId: String? = item.replyMessage?.id
        val replyText: String? = replyMessage?.text
        val otherReplyText: String? = item.replyMessage?.text
        val replyDeleted: Boolean = replyMessage != null && replyMessage.userDeleted
        val otherReplyDeleted: Boolean = item.replyMessage != null && item.replyMessage.userDeleted
        if (replyId == null && otherReplyId != null) {
          return false
        }
        if (replyId != null && otherReplyId == null) {
          return false
        }
        if (!TextUtils.equals(replyId, otherReplyId)) {
          return false
        }
        if (!TextUtils.equals(replyText, otherReplyText)) {
          return false
        }
        if (replyDeleted != otherReplyDeleted) {
          return false
        }
        return true
      }

      // Only DOCUMENT_UPLOADED stories can match, and any other type always reports a change. Both
      // stories must carry a document ID, otherwise IllegalStateException.
      R.layout.document_uploaded_view_holder -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null && item.message.talvaLio != null) { "talvaLio == null" }
        if (talvaLio.storyType != StoryType.DOCUMENT_UPLOADED) {
          return false
        }
        check(message.talvaLio!!.documentId != null && item.message.talvaLio!!.documentId != null) {
          "documentId == null"
        }
        if (!TextUtils.equals(message.talvaLio!!.documentId!!.id, item.message.talvaLio!!.documentId!!.id)) {
          return false
        }
        if (!isSameEntityUser(item, message.talvaLio!!.uploadedById, item.message.talvaLio!!.uploadedById)) {
          return false
        }
        return true
      }

      // These layouts always report a change.
      R.layout.email_disabled_feed_story_entry,
      R.layout.email_enabled_feed_story_entry,
      R.layout.email_regenerated_feed_story_entry -> return false

      R.layout.error_feed_story_entry -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null && item.message.talvaLio != null) { "talvaLio == null" }
        if (!TextUtils.equals(talvaLio.errorMessage, item.message.talvaLio!!.errorMessage)) {
          return false
        }
        return true
      }

      // Ends without a return, so matching items reach the final true. The emphasized flag is
      // compared only for this layout.
      R.layout.gold_star_feed_story_entry -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null && item.message.talvaLio != null) { "talvaLio == null" }
        if (!isSameEntityUser(item, talvaLio.awardedById, item.message.talvaLio!!.awardedById)) {
          return false
        }
        if (!isSameEntityUser(item, message.talvaLio!!.awardedToId, item.message.talvaLio!!.awardedToId)) {
          return false
        }
        if (message.talvaLio!!.goldStarAmount != item.message.talvaLio!!.goldStarAmount) {
          return false
        }
        if (item.emphasizedFlag != emphasizedFlag) {
          return false
        }
      }

      // Nothing item-specific to compare, so these fall through to true.
      R.layout.group_banner_layout, R.layout.quick_message_layout -> {}

      // Welcome items compare the title and introduction only. Group welcome stories also compare
      // the location-conversation flag.
      R.layout.group_welcome_feed_story_entry -> {
        check(message.talvaLio != null && item.message.talvaLio != null) { "talvaLio == null" }
        if (isWelcome) {
          if (!TextUtils.equals(message.talvaLio!!.title, item.message.talvaLio!!.title)) {
            return false
          }
          if (!TextUtils.equals(message.talvaLio!!.introduction, item.message.talvaLio!!.introduction)) {
            return false
          }
        } else {
          if (!TextUtils.equals(message.talvaLio!!.title, item.message.talvaLio!!.title)) {
            return false
          }
          if (!TextUtils.equals(message.talvaLio!!.introduction, item.message.talvaLio!!.introduction)) {
            return false
          }
          if (locationConversation != item.locationConversation) {
            return false
          }
        }
        return true
      }

      // Only INTEGRATION_INSTALLED stories can match. The sender name and org name are compared
      // too.
      R.layout.integration_synced_view_holder -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null && item.message.talvaLio != null) { "talvaLio == null" }
        if (talvaLio.storyType != StoryType.INTEGRATION_INSTALLED) {
          return false
        }
        if (!TextUtils.equals(message.talvaLio!!.addOnId?.id, item.message.talvaLio!!.addOnId?.id)) {
          return false
        }
        if (!TextUtils.equals(getSenderName(), item.getSenderName())) {
          return false
        }
        if (!TextUtils.equals(orgName, item.orgName)) {
          return false
        }
        return true
      }

      R.layout.loading_message_entry -> return true

      // Image messages compare the image. Any other message in this layout must have a video on
      // both items, otherwise IllegalStateException.
      R.layout.media_message_entry -> {
        if (message.hasImage()) {
          if (!ObjectUtils.equals(message.image, item.message.image)) {
            return false
          }
        } else {
          val video = message.video
          check(video != null && item.message.video != null) { "video == null" }
          if (!TextUtils.equals(video.publicId, item.message.video!!.publicId)) {
            return false
          }
          if (!TextUtils.equals(message.video!!.localPath, item.message.video!!.localPath)) {
            return false
          }
        }
        if (showTranslation != item.showTranslation) {
          return false
        }
        return true
      }

      R.layout.nudge_feed_story_entry -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null && item.message.talvaLio != null) { "talvaLio == null" }
        val nudgeSender = if (message.talvaLio!!.nudgerId == null) null else talvaLio.nudgerId
        val recipient = message.talvaLio?.nudgeUserId
        val nudgeRecipient = if (message.talvaLio?.nudgeUserId != null) recipient else null
        if (!ObjectUtils.equals(nudgeSender, item.message.talvaLio!!.nudgerId)) {
          return false
        }
        if (!ObjectUtils.equals(nudgeRecipient, item.message.talvaLio!!.nudgeUserId)) {
          return false
        }
        return true
      }

      // Both items already share this layout, so this is always true.
      R.layout.otc_message_hidden_view_holder ->
        return item.layoutRes() == R.layout.otc_message_hidden_view_holder

      // Each item must hold audio or video. Gaining or losing either one counts as a change.
      R.layout.popup_message_entry -> {
        val currentMessage = message
        val video = currentMessage.video
        check(video != null || currentMessage.audio != null) { "audio & video is null" }
        val otherMessage = item.message
        val otherVideo = otherMessage.video
        check(otherVideo != null || otherMessage.audio != null) { "other audio & video is null" }
        val audio = currentMessage.audio
        if (audio == null && otherMessage.audio != null || audio != null && otherMessage.audio == null) {
          return false
        }
        if (video == null && otherVideo != null || video != null && otherVideo == null) {
          return false
        }
        if (audio != null) {
          if (!TextUtils.equals(audio.publicId, item.message.audio!!.publicId)) {
            return false
          }
          if (!TextUtils.equals(message.audio!!.localPath, item.message.audio!!.localPath)) {
            return false
          }
        }
        val currentVideo = message.video
        if (currentVideo != null) {
          if (!TextUtils.equals(currentVideo.publicId, item.message.video!!.publicId)) {
            return false
          }
          if (!TextUtils.equals(message.video!!.localPath, item.message.video!!.localPath)) {
            return false
          }
        }
        if (showTranslation != item.showTranslation) {
          return false
        }
        return true
      }

      // The rounded edge is compared here because only text items change it.
      R.layout.text_message_entry -> {
        if (!TextUtils.equals(message.text, item.message.text)) {
          return false
        }
        if (roundedEdge != item.roundedEdge) {
          return false
        }
        if (showTranslation != item.showTranslation) {
          return false
        }
        return true
      }

      R.layout.thanks_feed_story_entry -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null && item.message.talvaLio != null) { "talvaLio == null" }
        if (talvaLio.storyType == StoryType.USER_THANKS) {
          if (!isSameEntityUser(item, message.talvaLio!!.from, item.message.talvaLio!!.from)) {
            return false
          }
          if (!isSameEntityUser(item, message.talvaLio!!.to, item.message.talvaLio!!.to)) {
            return false
          }
        } else {
          if (message.talvaLio!!.storyType != StoryType.SCHEDULE_THANKS) {
            throw IllegalStateException("unknown story type: " + message.talvaLio!!.storyType)
          }
          if (!isSameEntityUser(item, message.talvaLio!!.thanker, item.message.talvaLio!!.thanker)) {
            return false
          }
          if (message.talvaLio?.scheduleCreatorId == null) {
            return false
          }
          val scheduleCreator = message.talvaLio?.scheduleCreatorId
          val currentScheduleCreator = item.message.talvaLio?.scheduleCreatorId ?: return false
          if (!isSameEntityUser(item, scheduleCreator, currentScheduleCreator)) {
            return false
          }
        }
        return true
      }

      // Typing rows differ only by who is typing.
      R.layout.typing_message_entry ->
        return isSameEntityUser(item, message.fromId, item.message.fromId)

      R.layout.user_check_in_feed_story_entry -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null && item.message.talvaLio != null) { "talvaLio == null" }
        if (!isSameEntityUser(item, talvaLio.user, item.message.talvaLio!!.user)) {
          return false
        }
        return true
      }

      // Join stories also show the org name, so it is compared here.
      R.layout.user_join_feed_story_entry -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null && item.message.talvaLio != null) { "talvaLio == null" }
        if (!isSameEntityUser(item, talvaLio.user, item.message.talvaLio!!.user)) {
          return false
        }
        if (!TextUtils.equals(orgName, item.orgName)) {
          return false
        }
        return true
      }

      // Nothing item-specific to compare, but both items must still carry a feed story.
      R.layout.visibility_changed_feed_story_entry -> {
        check(message.talvaLio != null && item.message.talvaLio != null) { "talvaLio == null" }
        return true
      }

      // Only missed-call stories can match. Any other type always reports a change.
      R.layout.voip_call_history_view_holder -> {
        val talvaLio = message.talvaLio
        check(talvaLio != null && item.message.talvaLio != null) { "talvalio is null" }
        if (talvaLio.storyType == StoryType.VOIP_MISSED_CALL) {
          if (!isSameEntityUser(item, message.talvaLio!!.from, item.message.talvaLio!!.from)) {
            return false
          }
          if (!isSameEntityUser(item, message.talvaLio!!.user, item.message.talvaLio!!.user)) {
            return false
          }
          return true
        }
        return false
      }

      else -> throw IllegalArgumentException("unknown itemViewType: " + layoutRes())
    }
    return true
  }

  /**
   * Returns the user map, extended with placeholders for the users of [userIds] that are missing.
   */
  private fun ensureUsers(userIds: UserIds): MutableMap<String, User?> {
    // The existing map is returned unchanged when every ID is present. Otherwise a copy is
    // returned with null placeholders for the missing IDs, made at the first one found.
    val ids: Set<String> = userIds.userIds
    if (ids.isEmpty()) {
      return userMap
    }
    var updatedMap: MutableMap<String, User?>? = null
    for (userId: String in ids) {
      if (userMap.containsKey(userId)) {
        continue
      }
      if (updatedMap == null) {
        updatedMap = HashMap(userMap)
      }
      updatedMap.put(userId, null)
    }
    return updatedMap ?: userMap
  }

  /**
   * Returns the user map, or a copy of it with a placeholder for [userId] if it is missing.
   */
  private fun userMapWith(userId: String): MutableMap<String, User?> {
    // Copies rather than adding in place, because the map is shared with the earlier instances
    // this item was copied from. Example: adding reader u2 to a map holding u1 returns a new map
    // {u1, u2=null} and leaves the old one as it was.
    if (userMap.containsKey(userId)) {
      return userMap
    }
    val newUserMap: MutableMap<String, User?> = HashMap()
    newUserMap.putAll(userMap)
    newUserMap.put(userId, null)
    return newUserMap
  }

  /**
   * Returns the user map, or a copy of it with placeholders for the missing users of [readers].
   */
  private fun userMapWithReaders(readers: Set<TimestampedUserId>): MutableMap<String, User?> {
    // Same copy-on-write rule as ensureUsers: a copy is made only when a reader's user is missing,
    // and the original map is returned otherwise.
    var newUserMap: MutableMap<String, User?>? = null
    for (reader: TimestampedUserId in readers) {
      val userId: String = reader.userId
      if (userMap.containsKey(userId)) {
        continue
      }
      if (newUserMap == null) {
        newUserMap = HashMap(userMap)
      }
      newUserMap.put(userId, null)
    }
    return newUserMap ?: userMap
  }

  /**
   * Compares the loaded models for userId in both items' maps. A missing key and a placeholder
   * both read as null here.
   */
  private fun isSameUser(item: MessageListViewItem, userId: String): Boolean {
    return userMap[userId].areEquivalent(item.userMap[userId])
  }

  private fun isSameEntityUser(
    item: MessageListViewItem,
    first: EntityReference?,
    second: EntityReference?
  ): Boolean {
    // Both references must be present, otherwise IllegalStateException. Different IDs return false
    // before the empty-ID check, so only matching IDs must be non-empty. Matching IDs then compare
    // the loaded user models, so a newer model of the same user makes the contents differ.
    check(first != null && second != null) { "null creator" }
    if (!TextUtils.equals(first.id, second.id)) {
      return false
    }
    check(!TextUtils.isEmpty(first.id) && !TextUtils.isEmpty(second.id)) { "missing user id's" }
    return isSameUser(item, first.id)
  }

  /**
   * Orders newer messages first.
   */
  private fun compareByCreatedAt(item: MessageListViewItem): Int {
    // The result is inverted so a larger createdAt sorts first. Example: createdAt 200 against 100
    // compares as 1 and is returned as -1.
    val result: Int = compareValues(message.createdAt, item.message.createdAt)
    if (result > 0) {
      return -1
    }
    return if (result < 0) 1 else 0
  }

  /**
   * Ranks the kind of [item] for ordering: loading, welcome, quick message, regular messages,
   * deleted, typing, tombstone, acceptance required, and anything else last.
   */
  private fun sortCategory(item: MessageListViewItem): Int {
    // The flags are tested in the order of the when below, so an item matching several takes the
    // first category listed. For example, an item that is both deleted and a tombstone ranks as
    // deleted (4).
    val loading: Boolean = item.isLoadingItem
    val welcome: Boolean = item.isWelcome
    val quickMessage: Boolean = item.isQuickMessage
    val typing: Boolean = item.isTyping
    val tombstone: Boolean = item.isTombstone
    val acceptanceRequired: Boolean = item.isAcceptanceRequired
    val deleted: Boolean = item.isDeleted()
    val regular: Boolean = !loading && !welcome && !quickMessage && !typing && !deleted && !acceptanceRequired && !tombstone
    return when {
      loading -> 0
      welcome -> 1
      quickMessage -> 2
      regular -> 3
      deleted -> 4
      typing -> 5
      tombstone -> 6
      acceptanceRequired -> 7
      else -> 8
    }
  }

  /**
   * @return The ID of the layout to use for the message.
   */
  @LayoutRes
  fun layoutRes(): Int {
    // The order of the checks matters. Items recognised by a fixed ID or by story type are matched
    // before any content check. Scheduled messages get the hidden layout before deletion is
    // considered, and a deleted message falls back to the plain text layout whatever it held.
    // Feed-story types are examined only after all of these fall through.
    if (isLoadingItem) {
      return R.layout.loading_message_entry
    } else if (isTyping) {
      return R.layout.typing_message_entry
    } else if (isTombstone) {
      return R.layout.tombstone_feed_story_entry
    } else if (isNudge) {
      return R.layout.nudge_feed_story_entry
    } else if (isAcceptanceRequired) {
      return R.layout.acceptance_required_feed_story_entry
    } else if (isGroupWelcome() || isWelcome) {
      return if (isNonWorkChatBanner) R.layout.group_banner_layout else R.layout.group_welcome_feed_story_entry
    } else if (isQuickMessage) {
      return R.layout.quick_message_layout
    } else if (message.deliveryStatus == DeliveryStatus.SCHEDULED) {
      return R.layout.otc_message_hidden_view_holder
    } else if (message.userDeleted) {
      return R.layout.text_message_entry
    } else if (message.hasCard()) {
      return R.layout.card_message_entry
    } else if (message.hasAudio()) {
      return R.layout.audio_message_entry
    } else if (message.isInlineVideo()) {
      return R.layout.popup_message_entry
    } else if (message.replyingMessageId == null && (message.hasImage() || message.hasVideo())) {
      return R.layout.media_message_entry
    } else if (message.type == MessageType.DOCUMENT) {
      if (message.isDeletedByOtherUser()) {
        return R.layout.text_message_entry
      } else {
        return if (message.replyingMessageId == null) R.layout.document_message_entry else R.layout.document_reply_entry
      }
    } else if (message.replyingMessageId != null && message.type == MessageType.TEXT) {
      if (!message.hasMedia()) {
        return R.layout.text_reply_entry
      } else if (message.hasMedia()) {
        return R.layout.media_reply_entry
      }
    }
    val talvaLio: TalvaLio? = message.talvaLio
    // A feed story whose type is not listed gets the error layout. A feed story with a null type
    // skips this and ends as a preview or plain text item.
    if (message.type == MessageType.FEED_STORY && talvaLio != null && talvaLio.storyType != null) {
      return when (talvaLio.storyType) {
        StoryType.USER_THANKS, StoryType.SCHEDULE_THANKS -> R.layout.thanks_feed_story_entry
        StoryType.TOMBSTONE -> R.layout.tombstone_feed_story_entry
        StoryType.NUDGE_USER -> R.layout.nudge_feed_story_entry
        StoryType.ACCEPTANCE_REQUIRED -> R.layout.acceptance_required_feed_story_entry
        StoryType.CONNECTION_ACCEPTED -> R.layout.accepted_connection_feed_story_entry
        StoryType.USER_JOIN_ORGANIZATION -> R.layout.user_join_feed_story_entry
        StoryType.USER_LEFT_ORGANIZATION -> R.layout.user_left_feed_story_entry
        StoryType.USER_CHECK_IN -> R.layout.user_check_in_feed_story_entry
        StoryType.GOLD_STAR_AWARDED -> R.layout.gold_star_feed_story_entry
        StoryType.GROUP_WELCOME -> R.layout.group_welcome_feed_story_entry
        StoryType.DOCUMENT_UPLOADED -> R.layout.document_uploaded_view_holder
        StoryType.VISIBILITY_ENABLED, StoryType.VISIBILITY_DISABLED -> R.layout.visibility_changed_feed_story_entry
        StoryType.INTEGRATION_INSTALLED -> R.layout.integration_synced_view_holder
        StoryType.VOIP_MISSED_CALL -> R.layout.voip_call_history_view_holder
        StoryType.BIRTHDAY_REMINDER -> R.layout.birthday_reminder_view_holder
        StoryType.WORK_ANNIVERSARY -> R.layout.anniversary_reminder_view_holder
        StoryType.EMAIL_CREATED -> R.layout.email_enabled_feed_story_entry
        StoryType.EMAIL_DISABLED -> R.layout.email_disabled_feed_story_entry
        StoryType.EMAIL_REGENERATED -> R.layout.email_regenerated_feed_story_entry
        else -> R.layout.error_feed_story_entry
      }
    }
    // A message whose whole text is one entity uses the link preview layout. Every other message
    // is a plain text item.
    return if (message.isEntireTextEntity()) R.layout.preview_link_entry else R.layout.text_message_entry
  }

  /**
   * Create a new instance with the senderAvatar property set to false, or return this if it is
   * already false.
   */
  @CheckResult
  fun withoutSenderAvatar(): MessageListViewItem {
    return if (!senderAvatar) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, false, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the senderAvatar property set to true, or return this if it is
   * already true.
   */
  @CheckResult
  fun withSenderAvatar(): MessageListViewItem {
    return if (senderAvatar) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, true, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with a new popup background color, or return this if it is already the
   * same color.
   *
   * @param popupBackgroundColor The [ColorInt] color to use.
   */
  @CheckResult
  fun withPopupBackgroundColor(@ColorInt popupBackgroundColor: Int): MessageListViewItem {
    return if (this.popupBackgroundColor == popupBackgroundColor) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the emphasized flag set to false, or return this if it is
   * already false.
   */
  @CheckResult
  fun withoutEmphasis(): MessageListViewItem {
    return if (!emphasizedFlag) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, false,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with a new [DateTimeZone] for the device, or return this if it is already
   * the same timezone.
   *
   * @param deviceDateTimeZone The [DateTimeZone] of the device.
   */
  @CheckResult
  fun withDeviceDateTimeZone(deviceDateTimeZone: DateTimeZone): MessageListViewItem {
    return if (ObjectUtils.equals(this.deviceDateTimeZone, deviceDateTimeZone)) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance outside the location conversation and de-emphasized, or return this if
   * it already is.
   */
  @CheckResult
  fun withoutLocationConversation(): MessageListViewItem {
    // The location flag and de-emphasis change together: leaving the location conversation
    // de-emphasizes the item, and joining it clears de-emphasis.
    return if (!locationConversation && deemphasized) {
      this
    } else return MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, true, false,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance in the location conversation and not de-emphasized, or return this if
   * it already is.
   */
  @CheckResult
  fun withLocationConversation(): MessageListViewItem {
    // Returns this only when the item is in the location conversation and not de-emphasized.
    return if (locationConversation && !deemphasized) {
      this
    } else return MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, false, true,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the emphasized flag set to true, or return this if it is
   * already true.
   */
  @CheckResult
  fun withEmphasis(): MessageListViewItem {
    return if (emphasizedFlag) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, true,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the fullSizedTopMargin property set to true, or return this if it is
   * already true.
   */
  @CheckResult
  fun withFullSizedTopMargin(): MessageListViewItem {
    return if (fullSizedTopMargin) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        true, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the addition of the user ID if not already present.
   *
   * @param messageReader The [TimestampedUserId] of the user for which to add to the set.
   */
  @CheckResult
  fun withMessageReader(
    messageReader: TimestampedUserId
  ): MessageListViewItem {
    // Membership uses the sorted set's ordering, which includes the timestamp. The same user with
    // a new timestamp is therefore not found and is added as a further entry.
    if (messageReaders != null
        && messageReaders.contains(messageReader)
    ) {
      return this
    }
    // A new TreeSet is built, so the set held by this instance, which earlier copies share, is
    // left unchanged.
    val newMessageReaderSet = TreeSet<TimestampedUserId>()
    if (messageReaders != null) {
      newMessageReaderSet.addAll(messageReaders)
    }
    newMessageReaderSet.add(messageReader)
    // The reader's user gets a placeholder if it is not in the map yet.
    val newUserMap: MutableMap<String, User?> = userMapWith(messageReader.userId)
    return MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, newMessageReaderSet, newUserMap, weeklyShiftSummaryMap,
        card, cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState,
        document, emphasizedFlag, showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the removal of the user ID, if present.
   *
   * @param reader The [TimestampedUserId] of the user to remove from the set.
   */
  @CheckResult
  fun withoutMessageReader(
    reader: TimestampedUserId
  ): MessageListViewItem {
    if (messageReaders == null
        || !messageReaders.contains(reader)
    ) {
      return this
    }
    // Only the reader entry is removed; the user stays in the user map. The reader must match both
    // user ID and timestamp to be found.
    val newMessageReaderSet = TreeSet<TimestampedUserId>()
    newMessageReaderSet.addAll(messageReaders)
    newMessageReaderSet.remove(reader)
    return MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, newMessageReaderSet, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document,
        emphasizedFlag, showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with a new set of message reader IDs, or returns this if the set of IDs
   * did not add any new ones.
   *
   * @param messageReaders The [Set] of [TimestampedUserId] message reader user IDs.
   */
  @CheckResult
  fun withMessageReaders(
    messageReaders: Set<TimestampedUserId>
  ): MessageListViewItem {
    // Returns this when every incoming reader is already in the set.
    if ((this.messageReaders != null
            && this.messageReaders.containsAll(messageReaders))
    ) {
      // Return the previous view item with no change if all readers are already present.
      return this
    }
    val newMessageReaderSet = TreeSet<TimestampedUserId>()
    if (this.messageReaders != null) {
      newMessageReaderSet.addAll(this.messageReaders)
    }
    newMessageReaderSet.addAll(messageReaders)
    // Placeholders are added only for incoming readers whose users are not in the map yet.
    val newUserMap: MutableMap<String, User?> =
      userMapWithReaders(messageReaders)
    return MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, newMessageReaderSet, newUserMap, weeklyShiftSummaryMap,
        card, cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document,
        emphasizedFlag, showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with an internal card replaced with the provided one if the [Card] is
   * newer, or return this if not newer.
   *
   * @param card The new [Card] instance to use.
   */
  fun withCard(card: Card): MessageListViewItem {
    // A card with the same or an older updatedAt is ignored, so a repeat of the current card
    // returns this instance.
    if (this.card != null && this.card.updatedAt >= card.updatedAt) {
      return this
    }

    val collectedUserIds: UserIds = CardUserCollector.collect(card)
    val sameUserIds: Boolean = ObjectUtils.equals(cardInfoBundle, collectedUserIds)

    val updatedUserMap: MutableMap<String, User?> = ensureUsers(collectedUserIds)
    val updatedShiftSummaryMap: Map<UserWeekId, WeekTimeStats?> = ensureShiftSummaries(collectedUserIds)

    var updatedUserIds: UserIds? = collectedUserIds
    var updatedCardInfo: CardInfoBundle? = cardInfo
    // The existing card info is reused only when the card references the same user IDs as before
    // and info already exists. Otherwise it is rebuilt from the maps that now hold placeholders
    // for the card's users and weeks.
    if (sameUserIds && updatedCardInfo != null) {
      updatedUserIds = cardInfoBundle
    } else {
      updatedCardInfo = CardInfoBundle.CardInfoBundleBuilder()
          .setCurrentUserId(currentUserId)
          .setUserMap(updatedUserMap.withoutPlaceholders())
          .setWeeklyShiftSummaryMap(updatedShiftSummaryMap.withoutPlaceholders())
          .build()
    }
    var cardRenderable: CardRenderable?
    try {
      // Not null here: it is either the existing info checked above or the one just built. A card
      // the factory rejects with IllegalArgumentException is logged, and the previous renderable
      // is kept.
      cardRenderable = CardRenderableFactory.create(card, updatedCardInfo!!)
    } catch (e: IllegalArgumentException) {
      LoggerProvider.LOGGER.get().error(throwable = e)
      cardRenderable = cardDocumentBundle
    }
    // The previous renderable instance is kept when the new one is equal to it.
    val newCardRenderable: CardRenderable? = if (ObjectUtils.equals(
            cardDocumentBundle, cardRenderable
        )
    ) cardDocumentBundle else cardRenderable
    return MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp,
        roundedEdge, fullSizedTopMargin, bottomMargin, topMargin, deemphasized,
        locationConversation, orgMemberCount, orgName, messageReaders,
        updatedUserMap, updatedShiftSummaryMap, card, updatedUserIds, newCardRenderable, updatedCardInfo,
        popupBackgroundColor, availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the provided card info, or return this if it is unchanged.
   *
   * @param bundle The new [CardInfoBundle].
   */
  fun withCardInfo(bundle: CardInfoBundle): MessageListViewItem {
    return if (ObjectUtils.equals(cardInfo, bundle)) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, bundle, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the new document.
   *
   * @param document The [FileRecord] instance to set.
   */
  @CheckResult
  fun withDocument(document: FileRecord): MessageListViewItem {
    // Always returns a new instance, even for the same document.
    return MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the [Message] replaced.
   *
   * @param message The new [Message] model.
   */
  @CheckResult
  fun withMessage(message: Message): MessageListViewItem {
    // Always returns a new instance. Everything but the message is kept, including the user and
    // shift summary maps.
    return MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the last message divider and the timestamp shown, or return this
   * if the divider is already shown.
   */
  @CheckResult
  fun withLastMessageDivider(): MessageListViewItem {
    // Showing the divider also shows the timestamp. Returns this whenever the divider is already
    // on, even if the timestamp is off.
    return if (lastMessageDivider) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone,
        true, senderAvatar, true, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the reply message replaced and the emphasis cleared.
   *
   * @param replyMessage The new reply [Message] model.
   */
  @CheckResult
  fun withReplyMessage(replyMessage: Message?): MessageListViewItem {
    // Replacing the reply also clears emphasis. Always returns a new instance.
    return MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed,
        selectionState, document, false, showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the provided [User] replacing existing values, or return this if the
   * values provided are all identical to existing values.
   *
   * @param users The [Map] of user IDs to [User] models to use to replace existing values.
   */
  fun withUpdatedUsers(users: Map<String, User?>): MessageListViewItem {
    // Hold on to the new mapping to use in constructing the message item.
    val userIds: MutableSet<String> = HashSet()
    // The union of both key sets, so users new to this item are added as well as updated.
    userIds.addAll(userMap.keys)
    userIds.addAll(users.keys)
    // Overwrite the as-needed with the updated users.
    var updatedUserMap: MutableMap<String, User?>? = null
    for (userId: String in userIds) {
      val updatedUser: User? = users.get(userId)
      val user: User? = userMap.get(userId)
      // A null incoming user never clears a loaded one, and an incoming user no newer than the
      // stored one is skipped. Example: stored at 100, an incoming user at 100 is skipped and one
      // at 101 replaces it.
      if ((updatedUser == null || ((user != null
              && user.updatedAt >= updatedUser.updatedAt)))) {
        continue
      }

      if (updatedUserMap == null) {
        updatedUserMap = userMap.toMutableMap()
      }
      updatedUserMap.put(userId, updatedUser)
    }

    // Returns this when nothing was newer, so repeated deliveries of the same users create no new
    // item.
    return if (updatedUserMap == null || updatedUserMap.isEmpty()) {
      this
    } else {
      // If the card info says it is user admin, keep it that way.
      val previous: CardInfoBundle?
      if (cardInfoBundle == null) {
        previous = cardInfo
      } else {
        // Card info is rebuilt only for items with card user IDs. The admin mark is carried over,
        // and the rest comes from the updated user map.
        val userAdmin: Boolean = cardInfo?.isUserAdmin ?: false
        val builder: CardInfoBundle.CardInfoBundleBuilder = CardInfoBundle.CardInfoBundleBuilder()
        if (userAdmin) {
          builder.setUserAdmin()
        } else {
          builder.clearUserAdmin()
        }
        builder.setCurrentUserId(currentUserId)
            .setUserMap(updatedUserMap.withoutPlaceholders())
            .setWeeklyShiftSummaryMap(weeklyShiftSummaryMap.withoutPlaceholders())
        previous = builder.build()
      }
      MessageListViewItem(
          message, currentUserId, creator, orgDateTimeZone,
          deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp,
          roundedEdge, fullSizedTopMargin, bottomMargin, topMargin, deemphasized,
          locationConversation, orgMemberCount, orgName, messageReaders,
          updatedUserMap, weeklyShiftSummaryMap, card, cardInfoBundle, cardDocumentBundle,
          previous, popupBackgroundColor, availableRecordingTypes, wasEverPressed,
          selectionState, document, emphasizedFlag, showTranslation, replyMessage, showTranslationFlag
      )
    }
  }

  /**
   * Create a new instance with the replacement of the shift summary, or return this if the
   * summary is not needed or the one provided is not newer.
   *
   * @param summary The [WeekTimeStats] to set as the value in the summary map.
   */
  fun withShiftSummary(summary: WeekTimeStats): MessageListViewItem {
    // Only weeks this item already holds a key for are accepted. A summary no newer than the
    // stored one returns this.
    val userWeekId: UserWeekId = UserWeekId(summary.userId.id, summary.weekId)
    if (!weeklyShiftSummaryMap.containsKey(userWeekId)) {
      return this
    }
    val currentShiftSummary: WeekTimeStats? = weeklyShiftSummaryMap.get(userWeekId)
    if (currentShiftSummary != null
        && currentShiftSummary.updatedAt >= summary.updatedAt
    ) {
      return this
    }

    val updatedShiftSummaryMap: MutableMap<UserWeekId, WeekTimeStats?> =
      weeklyShiftSummaryMap.toMutableMap()
    updatedShiftSummaryMap.put(userWeekId, summary)

    val updatedCardInfo: CardInfoBundle?
    if (cardInfoBundle == null) {
      updatedCardInfo = cardInfo
    } else {
      // The card info is rebuilt only when the card uses this week. It starts from the existing
      // info when there is one.
      if (cardInfoBundle.userWeeks.contains(userWeekId)) {
        val cardInfoBuilder: CardInfoBundle.CardInfoBundleBuilder = if (cardInfo == null
        ) {
          CardInfoBundle.CardInfoBundleBuilder()
        } else {
          CardInfoBundle.CardInfoBundleBuilder(
              cardInfo
          )
        }
        updatedCardInfo = cardInfoBuilder
            .setCurrentUserId(currentUserId)
            .setUserMap(userMap.withoutPlaceholders())
            .setWeeklyShiftSummaryMap(updatedShiftSummaryMap.withoutPlaceholders())
            .build()
      } else {
        updatedCardInfo = cardInfo
      }
    }

    return MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp,
        roundedEdge, fullSizedTopMargin, bottomMargin, topMargin, deemphasized,
        locationConversation, orgMemberCount, orgName, messageReaders, userMap,
        updatedShiftSummaryMap, card, cardInfoBundle, cardDocumentBundle, updatedCardInfo,
        popupBackgroundColor, availableRecordingTypes, wasEverPressed, selectionState, document,
        emphasizedFlag, showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the specified [DateTimeZone] for the org.
   *
   * @param orgDateTimeZone The [DateTimeZone] for the org.
   */
  @CheckResult
  fun withOrgDateTimeZone(orgDateTimeZone: DateTimeZone?): MessageListViewItem {
    return if (ObjectUtils.equals(this.orgDateTimeZone, orgDateTimeZone)) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp,
        roundedEdge, fullSizedTopMargin, bottomMargin, topMargin, deemphasized,
        locationConversation, orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap,
        card, cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document,
        emphasizedFlag, showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the specified organization member count.
   *
   * @param orgMemberCount The organization's member count.
   */
  @CheckResult
  fun withOrgMemberCount(orgMemberCount: Int): MessageListViewItem {
    return if ((this.orgMemberCount == orgMemberCount)) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp,
        roundedEdge, fullSizedTopMargin, bottomMargin, topMargin, deemphasized,
        locationConversation, orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap,
        card, cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document,
        emphasizedFlag, showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with specified organization name, or return this instance if the
   * same value exists.
   *
   * @param orgName The value for which to set the org name to.
   */
  @CheckResult
  fun withOrgName(orgName: String?): MessageListViewItem {
    return if (TextUtils.equals(this.orgName, orgName)) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp,
        roundedEdge, fullSizedTopMargin, bottomMargin, topMargin, deemphasized,
        locationConversation, orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap,
        card, cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document,
        emphasizedFlag, showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the roundedEdge set to false, or return this if it is
   * already false or the item is not a text message.
   */
  @CheckResult
  fun withoutRoundedEdge(): MessageListViewItem {
    // Only plain text items change their rounded edge. Any other layout returns this.
    return if (((!roundedEdge
            || (layoutRes() != R.layout.text_message_entry)))) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, false, fullSizedTopMargin,
        bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the roundedEdge set to true, or return this if it is
   * already true or the item is not a text message.
   */
  @CheckResult
  fun withRoundedEdge(): MessageListViewItem {
    // A new instance is made only for a text item without a rounded edge.
    return if ((!roundedEdge
            && (layoutRes() == R.layout.text_message_entry))) {
      MessageListViewItem(
          message, currentUserId, creator, orgDateTimeZone,
          deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, true, fullSizedTopMargin,
          bottomMargin, topMargin, deemphasized, locationConversation,
          orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
          cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
          availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
          showTranslation, replyMessage, showTranslationFlag
      )
    } else return this
  }

  /**
   * Create a new instance with a new state, or return this if no change exists.
   *
   * @param selectionState The new [SelectionState].
   */
  @CheckResult
  fun withSelectionState(selectionState: SelectionState): MessageListViewItem {
    return if (this.selectionState == selectionState) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the topMargin property set to false, or return this if it is
   * already false.
   */
  @CheckResult
  fun withoutTopMargin(): MessageListViewItem {
    return if (!topMargin) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, false, deemphasized,
        locationConversation, orgMemberCount, orgName, messageReaders, userMap,
        weeklyShiftSummaryMap, card, cardInfoBundle, cardDocumentBundle, cardInfo,
        popupBackgroundColor, availableRecordingTypes, wasEverPressed, selectionState,
        document, emphasizedFlag, showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the topMargin property set to true, or return this if it is
   * already true.
   */
  @CheckResult
  fun withTopMargin(): MessageListViewItem {
    return if (topMargin) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, true, deemphasized,
        locationConversation, orgMemberCount, orgName, messageReaders, userMap,
        weeklyShiftSummaryMap, card, cardInfoBundle, cardDocumentBundle, cardInfo,
        popupBackgroundColor, availableRecordingTypes, wasEverPressed, selectionState,
        document, emphasizedFlag, showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the timestamp property set to false, or return this if it is
   * already false.
   */
  @CheckResult
  fun withoutTimestamp(): MessageListViewItem {
    return if (!timestamp) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, false, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the timestamp property set to true, or return this if it is
   * already true.
   */
  @CheckResult
  fun withTimestamp(): MessageListViewItem {
    return if (timestamp) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, true, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the message's status updated, or return this if the message
   * status is already 5.
   */
  @CheckResult
  fun withStatusUpdatedMessage(): MessageListViewItem {
    val currentMessage: Message = message
    // Skips the copy when the status is already 5, so a repeated call returns the same instance.
    if (currentMessage.operationStatus == 5) {
      return this
    }
    val updatedMessage: Message = currentMessage.withUpdatedStatus()
    return MessageListViewItem(
        updatedMessage, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Equality depends only on the message, so two items for the same message with different display
   * flags are equal. hasSameContents tells such items apart.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) {
      return true
    }
    if (other != null && MessageListViewItem::class.java == other.javaClass) {
      val item: MessageListViewItem = other as MessageListViewItem
      return message == item.message
    }
    return false
  }

  /**
   * Create a new instance marked as pressed, with the timestamp shown and the sender avatar shown
   * for messages from other users, or return this if it already is.
   */
  @CheckResult
  fun withPressedState(): MessageListViewItem {
    // The avatar is shown only for messages from other users, and fromId must be present. Returns
    // this only when the item was already pressed, shows the timestamp and already has that avatar
    // state.
    val showAvatar: Boolean = !TextUtils.equals(currentUserId, message.fromId!!.id)
    return if (wasEverPressed && timestamp && senderAvatar == showAvatar) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, showAvatar, true, roundedEdge,
        fullSizedTopMargin, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, true, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Checks run from cheapest to most expensive. The layouts must match before
   * hasSameLayoutContents runs, because its branches read the other item's fields as this item's
   * layout needs them. The message's updatedAt and revision are compared too, so any change to
   * either counts as new contents.
   */
  override fun hasSameContents(another: MessageListViewItem): Boolean {
    if (this === another) {
      return true
    }
    if (layoutRes() != another.layoutRes()) {
      return false
    }
    if (isDeleted() != another.isDeleted()) {
      return false
    }
    if (isSelfCreated() != another.isSelfCreated()) {
      return false
    }
    if (message.updatedAt != another.message.updatedAt) {
      return false
    }
    if (!hasSameLayoutContents(another)) {
      return false
    }
    if (deemphasized != another.deemphasized) {
      return false
    }
    if (message.revision != another.message.revision) {
      return false
    }
    if (fullSizedTopMargin != another.fullSizedTopMargin) {
      return false
    }
    if (lastMessageDivider != another.lastMessageDivider) {
      return false
    }
    if (timestamp != another.timestamp) {
      return false
    }
    if (senderAvatar != another.senderAvatar) {
      return false
    }
    if (selectionState != another.selectionState) {
      return false
    }
    if (topMargin != another.topMargin) {
      return false
    }
    // The sender's model matters only while the avatar is shown.
    if (senderAvatar) {
      val sender: User? = userMap[message.fromId!!.id]
      if (!sender.areEquivalent(another.userMap[another.message.fromId!!.id])) {
        return false
      }
    }
    if (!ObjectUtils.equals(message.extras, another.message.extras)) {
      return false
    }
    // Readers must be both absent, or both present and equal, and each reader's loaded model must
    // match as well.
    val readers: SortedSet<TimestampedUserId>? = messageReaders
    if (readers == null && another.messageReaders != null) {
      return false
    }
    if (readers != null && another.messageReaders == null) {
      return false
    }
    if (readers != null) {
      if (!ObjectUtils.equals(readers, another.messageReaders)) {
        return false
      }
      for (reader: TimestampedUserId in readers) {
        if (!isSameUser(another, reader.userId)) {
          return false
        }
      }
    }
    // Only the size and the loaded-or-placeholder state of each ID are compared here; the models
    // themselves are compared above, just for the sender and the readers. Example: {u1=loaded}
    // against {u1=null} differs, so a row changes once its user arrives.
    val userIds: Set<String> = userMap.keys
    val otherUserIds: Set<String> = another.userMap.keys
    if (userIds.size != otherUserIds.size) {
      return false
    }
    for (userId: String in userIds) {
      val user: User? = userMap[userId]
      if ((another.userMap[userId] != null) xor (user != null)) {
        return false
      }
    }
    return true
  }

  /**
   * Create a new instance with the fullSizedTopMargin property set to false, or return this if it is
   * already false.
   */
  @CheckResult
  fun withoutFullSizedTopMargin(): MessageListViewItem {
    return if (!fullSizedTopMargin) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        false, bottomMargin, topMargin, deemphasized, locationConversation,
        orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap, card,
        cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document, emphasizedFlag,
        showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Create a new instance with the bottomMargin property set to false, or return this if it is
   * already false.
   */
  @CheckResult
  fun withoutBottomMargin(): MessageListViewItem {
    return if (!bottomMargin) {
      this
    } else MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp, roundedEdge,
        fullSizedTopMargin, false, topMargin, deemphasized,
        locationConversation, orgMemberCount, orgName, messageReaders, userMap,
        weeklyShiftSummaryMap, card, cardInfoBundle, cardDocumentBundle, cardInfo,
        popupBackgroundColor, availableRecordingTypes, wasEverPressed, selectionState,
        document, emphasizedFlag, showTranslation, replyMessage, showTranslationFlag
    )
  }

  /**
   * Non-empty message IDs decide identity. When either ID is empty, the message hash is used
   * instead.
   */
  override fun isSameItem(another: MessageListViewItem): Boolean {
    if (this === another) {
      return true
    }
    val id: String? = messageId
    val otherId: String? = another.messageId
    return if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(otherId)) {
      TextUtils.equals(id, otherId)
    } else {
      hashCode() == another.hashCode()
    }
  }

  /**
   * Two items in the same category compare as 0 unless both are regular messages (category 3),
   * which are ordered newest first by createdAt. Across categories the higher category sorts
   * first. A loading item (0) against a regular one (3) gives 3.compareTo(0) = 1, so the loading
   * item sorts after every regular message, while a tombstone (6) against a regular one gives -1
   * and sorts before them.
   */
  override fun compareTo(other: MessageListViewItem): Int {
    if (this === other) {
      return 0
    }
    val category: Int = sortCategory(this)
    val otherCategory: Int = sortCategory(other)
    return if (category == otherCategory && category == 3) {
      compareByCreatedAt(other)
    } else {
      otherCategory.compareTo(category)
    }
  }

  /**
   * @return A [Boolean] that represents whether or not the item is for acceptance-required.
   */
  val isAcceptanceRequired: Boolean get() {
    return ((message.talvaLio != null)
        && (message.talvaLio!!.storyType != null) && TextUtils.equals(
        (message.talvaLio!!.storyType)!!.name,
        StoryType.ACCEPTANCE_REQUIRED.name
    ))
  }

  /**
   * @return A [Boolean] that represents whether or not the item is for loading.
   */
  val isLoadingItem: Boolean get() {
    return TextUtils.equals(message.id, "loadingItem")
  }

  /**
   * @return A [Boolean] that represents whether or not the item is for nudge.
   */
  val isNudge: Boolean get() {
    return ((message.talvaLio != null)
        && (message.talvaLio!!.storyType != null) && TextUtils.equals(
        (message.talvaLio!!.storyType)!!.name,
        StoryType.NUDGE_USER.name
    ))
  }

  override fun toString(): String {
    // Logs the reader count rather than the set itself.
    val readerCount: String = (messageReaders?.size ?: 0).toString()
    return ("MessageListViewItem{mMessage=" + message + ", mCurrentUserId='" + currentUserId
        + "', mPopupBackgroundColor=" + popupBackgroundColor
        + ", mAvailableRecordingTypes=" + availableRecordingTypes + ", mOrgDateTimeZone=" + orgDateTimeZone
        + ", mDeviceDateTimeZone=" + deviceDateTimeZone
        + ", mShouldShowLastMessageDivider=" + lastMessageDivider + ", mShouldShowSenderAvatar=" + senderAvatar
        + ", mShouldShowTimestamp=" + timestamp + ", mShouldShowRoundedEdge=" + roundedEdge
        + ", mShouldShowFullSizedTopMargin=" + fullSizedTopMargin
        + ", mIsLocationConversation=" + locationConversation + ", mOrgMemberCount=" + orgMemberCount
        + ", mOrgName='" + orgName + "', mMessageReaderSet size=" + readerCount + ", mUserMap=" + userMap
        + ", mWasEverPressed=" + wasEverPressed + ", shouldShowTranslation=" + showTranslationFlag + "}")
  }

  /**
   * @return A [Boolean] that represents whether or not the item is for the quick message banner.
   */
  val isQuickMessage: Boolean get() {
    return TextUtils.equals(message.id, "quickMessage")
  }

  /**
   * @return A [Boolean] that represents whether or not the item is for tombstoning.
   */
  val isTombstone: Boolean get() {
    return ((message.talvaLio != null)
        && (message.talvaLio!!.storyType != null) && TextUtils.equals(
        (message.talvaLio!!.storyType)!!.name,
        StoryType.TOMBSTONE.name
    ))
  }

  /**
   * @return A [Boolean] that represents whether or not the item is for typing.
   */
  val isTyping: Boolean get() {
    return TextUtils.equals(message.id, "typing")
  }

  /**
   * @return A [Boolean] that represents whether or not the item is for the welcome banner.
   */
  val isWelcome: Boolean get() {
    return TextUtils.equals(message.id, "welcome")
  }

  /**
   * @param addOn The [AddOn] item
   * @return A [MessageListViewItem] for the provided add-on.
   */
  fun withAddOn(
    addOn: AddOn
  ): MessageListViewItem {
    val messageViewItem: MessageListViewItem = MessageListViewItem(
        message, currentUserId, creator, orgDateTimeZone,
        deviceDateTimeZone, lastMessageDivider, senderAvatar, timestamp,
        roundedEdge, fullSizedTopMargin, bottomMargin, topMargin, deemphasized,
        locationConversation, orgMemberCount, orgName, messageReaders, userMap, weeklyShiftSummaryMap,
        card, cardInfoBundle, cardDocumentBundle, cardInfo, popupBackgroundColor,
        availableRecordingTypes, wasEverPressed, selectionState, document,
        emphasizedFlag, showTranslation, replyMessage, showTranslationFlag
    )
    // addOn is set after construction, and the other copy methods do not pass it on. A copy made
    // later from this item therefore has no add-on.
    messageViewItem.addOn = addOn
    return messageViewItem
  }

  /**
   * Create a new instance whose message is marked as deleted by its user, shown in its deleted
   * form until the delete is sent.
   */
  @CheckResult
  fun withoutDeletedMessage(): MessageListViewItem {
    val deletedMessage = message.withUpdatedStatus()
    deletedMessage.userDeleted = true
    return withMessage(deletedMessage)
  }

  /**
   * Set only by withOptions. Like addOn, it takes no part in equals or hasSameContents, and the
   * other copy methods do not pass it on.
   */
  private var itemOptions: ItemOptions? = null

  /**
   * @return What the row offers its viewer, or null when no options were set.
   */
  fun options(): ItemOptions? = itemOptions

  /**
   * Create a new instance with the given [ItemOptions]; this item keeps its own.
   */
  @CheckResult
  fun withOptions(options: ItemOptions): MessageListViewItem {
    val messageViewItem = withMessage(message)
    messageViewItem.addOn = addOn
    messageViewItem.itemOptions = options
    messageViewItem.itemDeliveryState = itemDeliveryState
    return messageViewItem
  }

  /**
   * Set only by withDeliveryState, for a message the viewer is sending. Like the options, it
   * takes no part in equals or hasSameContents.
   */
  private var itemDeliveryState: DeliveryState? = null

  /**
   * @return The delivery state of the viewer's own message being sent, or null when none was set.
   */
  fun deliveryState(): DeliveryState? = itemDeliveryState

  /**
   * Create a new instance with the given [DeliveryState]; this item keeps its own.
   */
  @CheckResult
  fun withDeliveryState(deliveryState: DeliveryState): MessageListViewItem {
    val messageViewItem = withMessage(message)
    messageViewItem.addOn = addOn
    messageViewItem.itemOptions = itemOptions
    messageViewItem.itemDeliveryState = deliveryState
    return messageViewItem
  }

  /**
   * @return The [Message]'s ID.
   */
  val messageId: String?
    get() {
      return message.id
    }

  /**
   * Kept in line with equals, which also looks only at the message.
   */
  override fun hashCode(): Int {
    return message.hashCode()
  }

  /**
   * @return A [Set] of [UserWeekId] keys of in the summary map.
   */
  val shiftSummaryKeys: Set<UserWeekId>
    get() {
      // The live key set, including weeks whose stats are still null.
      return weeklyShiftSummaryMap.keys
    }

  /**
   * @return The [Map] of user IDs to [User] models needed by this item.
   */
  val userIds: Map<String, User?>
    get() {
      // Includes null placeholder entries for users whose models have not arrived.
      return userMap
    }

  /**
   * @return True if the item has user IDs needed, false otherwise
   */
  fun hasUsers(): Boolean {
    // True even when every entry is still a placeholder.
    return !userMap.isEmpty()
  }

  /**
   * @return A [Boolean] of whether or not the [Message] for the item is for a group welcome story.
   */
  fun isGroupWelcome(): Boolean {
    return message.talvaLio != null && message.talvaLio!!.storyType == StoryType.GROUP_WELCOME
  }

  /**
   * @return A [Boolean] of whether the message was created by the user.
   */
  fun isSelfCreated(): Boolean {
    return message.isFromClientIdValid()
  }

  /** A message the server holds (it has an id): one that can be replied to, reacted to, tapped and selected. */
  val isReplyMessage: Boolean get() = !message.id.isNullOrEmpty()

  /**
   * @return true if this banner tells about non work chat, and false otherwise
   */
  val isNonWorkChatBanner: Boolean
    get() {
      return (message.talvaLio != null
          && message.talvaLio!!.bannerType != null
          && message.talvaLio!!.bannerType == BannerType.NON_WORK_CHAT)
    }

  /**
   * @return The ID of the document the message carries; MessageViewItemSortedList indexes
   * document items by it.
   */
  val creatorId: String?
    get() {
      return message.documentId?.id
    }

  /**
   * @return A [Boolean] of whether or not the message has been deleted.
   */
  fun isDeleted(): Boolean {
    return message.deletedReason != null
  }

  /**
   * @return The ID of the card the message carries; cards are looked up and indexed by it.
   */
  val senderId: String?
    get() {
      return message.cardId?.id
    }

  /**
   * @return The [Message]'s client ID, set before the server has given the message an ID.
   */
  val rawId: String?
    get() {
      return message.fromClientId
    }

  val stableId: Long
    get() {
      return message.stableId
    }
}

/**
 * The entries whose model has arrived; the null placeholders an item keeps for users and weeks
 * still loading are left out of the card info.
 */
private fun <K, V : Any> Map<K, V?>.withoutPlaceholders(): Map<K, V> {
  val loaded = LinkedHashMap<K, V>()
  for ((key, value) in this) {
    if (value != null) {
      loaded[key] = value
    }
  }
  return loaded
}
