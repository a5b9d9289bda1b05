package io.crew.home.inbox

import android.content.res.Resources
import app.avatar.userAvatar
import app.cardinfo.CardInfoBundle
import app.card.renderable.CardTextFormatter
import app.util3.DateTimeHelper
import app.inbox.model.InboxEntry
import app.inbox.model.isArchived
import app.inbox.model.isArchivedOrBlocked
import app.inbox.model.isBlocked
import io.crew.android.models.conversation.ConversationType
import io.crew.android.models.talvalio.TalvaLio.StoryType
import io.crew.android.models.inboxentry.InboxEntryImagePriorityType
import io.crew.android.models.inboxentry.InboxEntrySection
import io.crew.android.models.inboxentry.InboxEntryStatus
import io.crew.android.models.message.Message
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.navigation.scope.StringIds
import com.garlelia.android.crew.R
import app.dialogs3.joinWithAnd
import app.model.User
import app.model.fullNameOrEmpty

/**
 * The lookups below return null when an id is absent from the params maps. Every such field falls
 * back to null or a localized placeholder.
 */
private fun buildInboxItem(
    entry: InboxEntry,
    resources: Resources,
    inboxParams: InboxViewItemParams,
): InboxItem {
    // Extract data from params
    val messageMap = inboxParams.messages
    val userMap = inboxParams.users

    // pre-compute values where applicable
    val message: Message? = entry.getLastMessageId()
        ?.id
        ?.let(messageMap::get)
    val fromId = message?.fromId?.id
    val fromUser: User? = fromId
        ?.let(userMap::get)
    val from: String? =
        if (entry.isBlocked || message?.talvaLio != null || fromId == null || entry.getConversationType() == ConversationType.DIRECT || entry.getCardId()?.id != null) {
            null
        } else if (fromId == inboxParams.currentUserId) {
            resources.getString(StringIds.home_you)
        } else {
            // Name fallback order: the user map first, then the sender name carried on the
            // message, then the localized unknown-user string.
            fromUser?.fullNameOrEmpty
                ?: message?.from?.expanded?.fullName
                ?: resources.getString(StringIds.an_unknown_user_uppercase)
        }

    // all avatars (if applicable)
    val avatarIds = getAvatarIds(entry)
    // fetch image url
    val previewImageUrlOrNull = getPreviewImageUrl(entry)
    // choose image/image priority
    var chosenImageWithType =
        getImagePriorityTypes(entry).firstNotNullOfOrNull { type ->
            when (type) {
                // The Pair is never null, so AVATAR_IDS ends the search even when avatarIds is
                // null. Types listed after it are then never tried, and the entry shows no image.
                InboxEntryImagePriorityType.AVATAR_IDS -> {
                    Pair(type, avatarIds)
                }
                InboxEntryImagePriorityType.PUBLIC_IMAGE -> {
                    previewImageUrlOrNull?.let {
                        Pair(type, previewImageUrlOrNull)
                    }
                }
            }
        }
    // prepare image and image ids
    var previewImageOrNull = when (chosenImageWithType?.first) {
        InboxEntryImagePriorityType.PUBLIC_IMAGE ->
            chosenImageWithType?.second as? String
        else -> null
    }
    var imageIdsOrNull = when (chosenImageWithType?.first) {
        InboxEntryImagePriorityType.AVATAR_IDS ->
            chosenImageWithType?.second as? List<String>
        else -> null
    }

    // Ids missing from userMap are dropped, so this can be an empty list. It is null only when no
    // avatar ids were chosen.
    val userAvatarEntities = imageIdsOrNull
        ?.let { ids ->
            ids.mapNotNull { id ->
                val u = userMap[id]
                u?.let { it.userAvatar() }
            }
        }

    // timestamp is hidden for blocked entries. isUnread is also set by any unread
    // mention, and isFromAddOn requires a non-empty add-on id.
    return InboxItem.InboxEntry(
        id = entry.id,
        title = entry.getTitle() ?: "",
        subtitle = from,
        description =
            getPreviewText(
                entry = entry,
                resources = resources,
                message = message,
                inboxParams = inboxParams,
            ),
        sortBy = entry.getSortBy(),
        publicId = previewImageOrNull,
        userAvatars = userAvatarEntities,
        location = entry.getLocation(),
        conversationId = entry.getConversationId()?.id,
        timestamp = getRelativeTime(
            entry = entry,
            zone = inboxParams.deviceTimeZone,
            message = message,
            resources = resources,
        )?.takeIf { entry.getStatus() != InboxEntryStatus.BLOCKED },
        isMuted = run {
            val membershipData = inboxParams
                .conversationMetadata[entry.getConversationId()?.id]
            // Muted only while muteEndTime is in the future. Missing metadata counts as 0, which
            // means not muted.
            val isMuted =
                (membershipData?.muteEndTime ?: 0L) > System.currentTimeMillis()

            isMuted
        },
        type =
            if (entry.getSection() == InboxEntrySection.PINNED) {
                // The checks run in order, so a pinned entry stays PINNED even when it is archived
                // or blocked.
                InboxViewItemType.PINNED
            } else if (entry.getStatus() == InboxEntryStatus.ARCHIVED) {
                InboxViewItemType.ARCHIVE_ITEM
            } else if (entry.getStatus() == InboxEntryStatus.BLOCKED) {
                InboxViewItemType.BLOCKED_ITEM
            } else {
                InboxViewItemType.ITEM
            },
        isUnread =
            entry.getNeedsAttention() || (inboxParams
                .conversationMetadata[entry.getConversationId()?.id]
                ?.unreadMentionCount
                ?.let { it > 0 } ?: false),
        isFromAddOn = !entry.getAddOnId()?.id.isNullOrEmpty(),
    )
}

fun Map<String, Pair<String, Int>>.buildNotificationSummary(
    resources: Resources,
): InboxItem.UnreadMessages {
    val total = values.sumOf { it.second }
    // Sorted alphabetically by conversation name, not by count. For example, ("Ops", 2) and
    // ("Bar", 3) give total 5 and names [Bar, Ops].
    val conversationNamesOrderedByCount =
        values
            .map { it.first }
            .sorted()

    return InboxItem.UnreadMessages(
        resources.getQuantityString(
            R.plurals.you_have_x_more_notifications_in_y,
            total,
            total,
            conversationNamesOrderedByCount.joinWithAnd(
                resources = resources,
            ),
        ),
    )
}

fun InboxViewItemParams.buildInboxItems(
    inboxEntries: List<InboxEntry>,
    resources: Resources,
): List<InboxItem> {
    return inboxEntries
        .mapNotNull {
            // Archived and blocked entries are dropped unless showArchived is set.
            if (!it.isArchivedOrBlocked || showArchived) {
                buildInboxItem(
                    entry = it,
                    resources = resources,
                    inboxParams = this@buildInboxItems,
                )
            } else {
                null
            }
        }
        .let { list ->
            if (inboxEntries.any { it.isArchived == true }) {
                list +
                    InboxItem.ArchivedHeader(isArchived = showArchived)
            } else {
                list
            }
        }
        .filter { item ->
            when (filterOption) {
                InboxFilter.ALL_MESSAGES -> true
                // The archived header survives the unread filter but not the add-ons filter.
                InboxFilter.UNREAD_MESSAGES ->
                    item is InboxItem.ArchivedHeader ||
                        (item as? InboxItem.InboxEntry)?.isUnread == true
                InboxFilter.ADD_ONS ->
                    (item as? InboxItem.InboxEntry)?.isFromAddOn == true
            }
        }
        .filter { inboxItem ->
            val searchTextOrNull = searchText

            if (searchTextOrNull.isNullOrEmpty()) {
                return@filter true
            }

            // Only real entries are matched against the search text. Header and summary items
            // always pass.
            when (inboxItem) {
                is InboxItem.InboxEntry -> {
                    return@filter inboxItem.matchesSearch(
                        searchText = searchTextOrNull,
                    )
                }
                is InboxItem.ArchivedHeader,
                is InboxItem.UnreadMessages,
                -> return@filter true
            }
        }
}

private fun getRelativeTime(
    entry: InboxEntry,
    zone: DateTimeZone,
    message: Message?,
    resources: Resources,
): String? {
    // The entry's displayable update time takes precedence over the message creation time. With
    // neither present, no time is shown.
    val timestamp = entry.getDisplayableUpdatedAt() ?: message?.createdAt
    val dateTimeOrNull = timestamp?.let { DateTime(it, zone) }
    return dateTimeOrNull?.let { dateTime ->
        DateTimeHelper.formatRelativeDate(
            millis = dateTime.millis,
            ago = resources.getString(StringIds.ago),
            nowMillis = System.currentTimeMillis(),
        )
    }
}

/**
 * Get avatar ids, only valid if you're looking for AVATAR_IDS priority type.
 */
private fun getAvatarIds(entry: InboxEntry): List<String>? {
    // A non-empty lastActiveUsers wins even if every userId in it is null. The result is then an
    // empty list, and otherMemberUserId is not used.
    return entry.getLastActiveUsers()
        ?.takeIf { it.isNotEmpty() }
        ?.mapNotNull { it.getUserId()?.id }
        ?: entry.getOtherMemberUserId()?.id?.takeIf(String::isNotEmpty)?.let(::listOf)
}

private fun getImagePriorityTypes(entry: InboxEntry): Array<InboxEntryImagePriorityType> {
    val defaultTypes = arrayOf(
        InboxEntryImagePriorityType.PUBLIC_IMAGE,
        InboxEntryImagePriorityType.AVATAR_IDS,
    )

    // An empty priority list counts as missing. The default then tries the public image before
    // avatars.
    return entry.getImagePriorityTypes()
        ?.takeIf { it.isNotEmpty() }
        ?: defaultTypes
}

private fun getPreviewImageUrl(entry: InboxEntry): String? {
    // The icon id is preferred over the override avatar id.
    return entry.getIconPublicId() ?: entry.getOverrideAvatarPublicId()
}

private fun getCardText(
    entry: InboxEntry,
    resources: Resources,
    inboxParams: InboxViewItemParams,
): String? {
    // Returns null when the card id is absent from inboxParams.cards.
    val card = entry.getCardId()?.id?.let { cardId ->
        inboxParams.cards[cardId]
    }
    return if (card != null) {
        // card building if inbox entry contains card
        CardInfoBundle.CardInfoBundleBuilder()
            .setCurrentUserId(inboxParams.currentUserId)
            .setUserMap(inboxParams.users)
            .setCurrentTime(System.currentTimeMillis())
            .apply {
                // The admin flag is set or cleared explicitly, so the builder's default never
                // decides it.
                if (inboxParams.isAdmin) {
                    setUserAdmin()
                } else {
                    clearUserAdmin()
                }
            }
            .build()
            .let {
                CardTextFormatter.formatCard(card, it, resources)
            }
    } else {
        // return null if no card exists, it's up to caller to handle what to show as string
        null
    }
}

private fun getPreviewText(
    entry: InboxEntry,
    resources: Resources,
    message: Message?,
    inboxParams: InboxViewItemParams,
): String? {
    val userMap = inboxParams.users
    val currentUserId = inboxParams.currentUserId

    val previewText = when {
        // The blocked notice takes precedence over every other preview source.
        entry.isBlocked -> {
            val name =
                entry.getOtherMemberUserId()?.id
                    ?.let { userMap[it]?.profile?.fullName } ?: resources.getString(
                    StringIds
                        .an_unknown_user_uppercase,
                )
            resources.getString(
                StringIds.this_conversation_is_archived_because_you_blocked,
                name,
            )
        }
        // With a card id present, the result is the card text even when that is null.
        // entry.previewText and the message are not consulted.
        entry.getCardId()?.id != null -> {
            getCardText(
                entry = entry,
                resources = resources,
                inboxParams = inboxParams,
            )
        }
        // fallback to the preview text from inbox entry if available prior to checking messages
        !entry.getPreviewText().isNullOrEmpty() -> entry.getPreviewText()
        // A feed story's text is final even when null. The media and plain-text branches below are
        // never reached for it.
        message != null && message.talvaLio != null -> {
            getTalvaLioText(
                resources = resources,
                message = message,
                inboxParams = inboxParams,
            )
        }
        message != null && message.hasAudio() ->
            resources.getString(StringIds.audio)
        // The image flag is checked before hasImage, so a message matching both reads as a GIF,
        // not a photo.
        message != null && message.hasImageFlag() ->
            resources.getString(StringIds.gif)
        message != null && message.hasImage() ->
            resources.getString(StringIds.photo)
        message != null && message.hasVideo() ->
            resources.getString(StringIds.video)
        message != null && message.hasAudio() ->
            resources.getString(StringIds.audio)
        message != null && message.hasDocument() ->
            resources.getString(
                StringIds.x_posted_a_file,
                when (message.fromId?.id) {
                    // The sender id is compared to the current user's id, so the current user
                    // reads as "You".
                    currentUserId -> {
                        resources.getString(StringIds.you_uppercase)
                    }
                    else ->
                        userMap[message.fromId?.id]?.profile?.fullName
                } ?: resources.getString(StringIds.an_unknown_user_uppercase),
            )
        // Only reached when no earlier rule matched. Empty text gives null.
        !message?.text.isNullOrEmpty() -> message?.text
        else -> null
    }

    return previewText
}

private fun getTalvaLioText(
    resources: Resources,
    message: Message,
    inboxParams: InboxViewItemParams,
): String? {
    // access frequently-used params
    val userMap: Map<String, User> = inboxParams.users
    val currentUserId: String = inboxParams.currentUserId

    // extract feed story and story type
    val talvaLio = message.talvaLio ?: return null
    // A message without a feed story or story type has no story text.
    val storyType = talvaLio.storyType ?: return null

    // frequently used strings, loaded only when needed
    val youLowercase by lazy { resources.getString(StringIds.you_lowercase) }
    val youUppercase by lazy { resources.getString(StringIds.you_uppercase) }
    val unknownUser by lazy { resources.getString(StringIds.an_unknown_user) }
    val unknownUserUpperCase by lazy { resources.getString(StringIds.an_unknown_user_uppercase) }

    // given the story type, calculate the talvalio preview text accordingly
    return when (storyType) {
        StoryType.USER_CHECK_IN -> null
        StoryType.USER_LEFT_ORGANIZATION -> null
        StoryType.DOCUMENT_UPLOADED,
        StoryType.TOMBSTONE,
        StoryType.ACCEPTANCE_REQUIRED,
        StoryType.CONNECTION_ACCEPTED,
        StoryType.FEED_STORY_ERROR,
        StoryType.FEED_STORY_TYPE_UNKNOWN,
        -> null
        StoryType.USER_JOIN_ORGANIZATION -> {
            // userId is preferred over joinedUserId. If both are null, currentUserId cannot match
            // and the else branch shows the unknown-user name.
            val userId = talvaLio.userId?.id ?: talvaLio.joinedUserId?.id

            when (currentUserId) {
                userId -> {
                    resources.getString(StringIds.you_were_added, youUppercase)
                }
                else -> {
                    resources.getString(
                        StringIds.x_was_added,
                        userMap[userId]?.fullNameOrEmpty ?: unknownUserUpperCase,
                    )
                }
            }
        }
        StoryType.USER_THANKS -> {
            val fromId = talvaLio.from?.id
            val toId = talvaLio.to?.id

            when (currentUserId) {
                // The sender is checked before the recipient, so thanking yourself reads from the
                // sender's side.
                fromId -> {
                    resources.getString(
                        StringIds.x_thanked_y,
                        youUppercase,
                        userMap[toId]?.fullNameOrEmpty ?: unknownUser,
                    )
                }
                toId -> {
                    resources.getString(
                        StringIds.x_thanked_y,
                        userMap[fromId]?.fullNameOrEmpty ?: unknownUserUpperCase,
                        youLowercase,
                    )
                }
                else -> {
                    resources.getString(
                        StringIds.x_thanked_y,
                        userMap[fromId]?.fullNameOrEmpty ?: unknownUserUpperCase,
                        userMap[toId]?.fullNameOrEmpty ?: unknownUser,
                    )
                }
            }
        }
        StoryType.GROUP_WELCOME -> {
            resources.getString(StringIds.welcome)
        }
        StoryType.SCHEDULE_THANKS -> {
            val thankerId = talvaLio.thanker?.id
            val scheduleCreatorId = talvaLio.scheduleCreatorId?.id

            resources.getString(
                StringIds.x_thanked_y_for_sharing_the_schedule,
                when (currentUserId) {
                    thankerId -> {
                        youUppercase
                    }
                    else -> {
                        userMap[thankerId]?.profile?.fullName ?: unknownUser
                    }
                },
                when (currentUserId) {
                    scheduleCreatorId -> {
                        youLowercase
                    }
                    else -> {
                        userMap[scheduleCreatorId]?.profile?.fullName ?: unknownUser
                    }
                },
            )
        }
        // CHECK the logic for gold star feed story/notifications
        StoryType.GOLD_STAR_AWARDED -> {
            val amount = talvaLio.goldStarAmount
            val awardedById = talvaLio.awardedById?.id
            val awardedToId = talvaLio.awardedToId?.id

            when (currentUserId) {
                awardedById -> {
                    // amount is passed twice: once to pick the plural form, once as a format
                    // argument.
                    resources.getQuantityString(
                        R.plurals.you_gave_x_x_gold_stars,
                        amount,
                        userMap[awardedToId]?.fullNameOrEmpty ?: unknownUser,
                        amount,
                    )
                }
                awardedToId -> {
                    resources.getQuantityString(
                        R.plurals.x_gave_you_x_gold_stars,
                        amount,
                        userMap[awardedById]?.fullNameOrEmpty ?: unknownUserUpperCase,
                        amount,
                    )
                }
                else -> {
                    resources.getQuantityString(
                        R.plurals.x_gave_x_x_gold_stars,
                        amount,
                        userMap[awardedById]?.fullNameOrEmpty ?: unknownUserUpperCase,
                        userMap[awardedToId]?.fullNameOrEmpty ?: unknownUser,
                        amount,
                    )
                }
            }
        }
        StoryType.INTEGRATION_INSTALLED -> {
            val integrationCountMessage =
                SyncStatusMessages.describeSyncStatus(
                    message = message,
                    addOn = inboxParams
                        .addOns[talvaLio.addOnId?.id],
                    orgName = inboxParams.orgName,
                    resources = resources,
                )

            integrationCountMessage
        }
        StoryType.VOIP_MISSED_CALL -> {
            val from = talvaLio.from?.id
            val to = talvaLio.to?.id

            when (currentUserId) {
                from -> {
                    resources.getString(
                        StringIds.label_voip_you_sent_call_no_time,
                        userMap[to]?.fullNameOrEmpty ?: unknownUser,
                    )
                }
                to -> {
                    resources.getString(
                        StringIds.label_voip_you_received_call_no_time,
                        userMap[from]?.fullNameOrEmpty ?: unknownUserUpperCase,
                    )
                }
                else -> {
                    resources.getString(
                        StringIds.label_voip_call_happened_no_time,
                        (userMap[from]?.fullNameOrEmpty) ?: unknownUserUpperCase,
                        userMap[to]?.fullNameOrEmpty ?: unknownUser,
                    )
                }
            }
        }
        StoryType.BIRTHDAY_REMINDER -> {
            // Null when the list is missing or no id resolves to a full name.
            talvaLio
                .userIds
                ?.mapNotNull { userMap[it]?.profile?.fullName }
                ?.takeIf { it.isNotEmpty() }
                ?.let { userNames ->
                    joinWithAnd(
                        items = userNames,
                        resources = resources,
                    )
                }
                ?.let { userNameJoin ->
                    resources.getString(StringIds.happy_birthday_x_send_wish, userNameJoin)
                }
        }
        StoryType.VISIBILITY_ENABLED -> {
            resources.getString(StringIds.visibility_enabled)
        }
        StoryType.VISIBILITY_DISABLED -> {
            resources.getString(StringIds.visibility_disabled)
        }
        StoryType.NUDGE_USER -> {
            val nudgerId = talvaLio.nudgerId?.id
            val nudgeUserId = talvaLio.nudgeUserId?.id

            val nudgerUserName: String =
                userMap[nudgerId]?.profile?.fullName ?: unknownUserUpperCase
            val nudgeUserName: String =
                userMap[nudgeUserId]?.profile?.fullName ?: unknownUserUpperCase

            // A nudge between two other users gives no preview.
            when (currentUserId) {
                nudgerId -> resources.getString(
                    StringIds.you_nudged_format,
                    nudgeUserName,
                )
                nudgeUserId -> resources.getString(
                    StringIds.nudged_you,
                    nudgerUserName,
                )
                else -> null
            }
        }
        StoryType.EMAIL_CREATED -> {
            val emailAddress = talvaLio.emailAddress

            // Without an address, the unformatted variant is used. EMAIL_REGENERATED follows the
            // same rule.
            if (emailAddress != null) {
                resources.getString(
                    StringIds.talvalio_email_enabled_formatted,
                    emailAddress,
                )
            } else {
                resources.getString(StringIds.talvalio_email_enabled)
            }
        }
        StoryType.EMAIL_DISABLED -> {
            resources.getString(StringIds.talvalio_email_disabled)
        }
        StoryType.EMAIL_REGENERATED -> {
            val emailAddress = talvaLio.emailAddress

            if (emailAddress != null) {
                resources.getString(
                    StringIds.talvalio_email_regenerated_formatted,
                    emailAddress,
                )
            } else {
                resources.getString(StringIds.talvalio_email_regenerated)
            }
        }
        StoryType.WORK_ANNIVERSARY -> {
            // Duplicate ids collapse through the set.
            val anniversaryUserIds = (talvaLio.anniversaryUserIds?.toSet() ?: setOf())

            // "Your anniversary" appears only when the current user is the sole id. In a group,
            // the current user is listed by name like everyone else.
            if (anniversaryUserIds.size == 1 && currentUserId == anniversaryUserIds.first()) {
                resources.getString(StringIds.its_your_anniversary)
            } else if (anniversaryUserIds.isNotEmpty()) {
                joinWithAnd(
                    items = anniversaryUserIds
                        .mapNotNull { userMap[it]?.fullNameOrEmpty },
                    resources = resources,
                ).let {
                    resources.getString(StringIds.its_x_anniversary, it)
                }
            } else {
                null
            }
        }
    }
}

/**
 * Distinct card ids of the entries. Archived entries count only when includeArchived is true, and
 * entries without a card id are skipped.
 */
fun List<InboxEntry>.collectPrimaryIds(
    includeArchived: Boolean,
) = this
    .filter { includeArchived || !it.isArchived }
    .mapNotNull { it.getCardId()?.id }
    .toSet()

/**
 * Same filter as collectPrimaryIds, collecting distinct conversation ids.
 */
fun List<InboxEntry>.collectSecondaryIds(
    includeArchived: Boolean,
) = this
    .filter { includeArchived || !it.isArchived }
    .mapNotNull { it.getConversationId()?.id }
    .toSet()

/**
 * Same filter as collectPrimaryIds, collecting distinct last-message ids.
 */
fun List<InboxEntry>.collectTertiaryIds(
    includeArchived: Boolean,
) = this
    .filter includeArchived@{ includeArchived || !it.isArchived }
    .mapNotNull { it.getLastMessageId()?.id }
    .toSet()
