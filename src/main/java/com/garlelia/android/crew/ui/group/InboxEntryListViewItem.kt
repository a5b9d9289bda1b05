/*
 * Holds one inbox entry together with the message, conversation metadata, shift, task, card and
 * user data its list row needs, and derives every value the row displays from that snapshot. Items
 * are immutable. Each with... method first checks that the incoming data belongs to this entry and
 * is newer. It then returns either this same instance or a new item built through the primary
 * constructor with some fields replaced. The user map starts with a null value for every
 * referenced user id; withMessage, withCard, withNewData and withTask add keys, and withUsers
 * fills in the users. Equality and row identity depend only on the inbox entry, ordering puts the
 * Section enum first, and areContentsTheSame compares the derived display values.
 */
package com.garlelia.android.crew.ui.group

import android.text.TextUtils
import androidx.annotation.CheckResult
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.garlelia.android.crew.R
import com.garlelia.android.crew.card.CardDependencyResolver
import app.card.renderable.CardRenderer
import com.garlelia.android.crew.data.items.CalendarItemUserIdentifiable
import com.garlelia.android.crew.data.items.DiffableListItem
import com.garlelia.android.crew.objects.RenderableTemplate
import com.garlelia.android.crew.errors.ErrorReporter
import com.garlelia.android.crew.ui.message.viewholders.talvalio.MessageTextHelper
import com.garlelia.android.crew.ui.renderabletemplate.RenderableTemplateActivity
import com.garlelia.android.crew.ui.renderabletemplate.TemplateParameterFiller
import app.util3.DateTimeHelper
import com.garlelia.android.crew.util.ResourceProvider
import com.garlelia.android.crew.util.ShiftTimeFormatter
import com.google.common.collect.ImmutableSortedSet
import io.crew.android.models.addon.Addon
import io.crew.android.models.calendaritems.CalendarItem
import io.crew.android.models.calendaritems.CalendarItemKey
import io.crew.android.models.calendaritems.WeeklyShiftSummary
import io.crew.android.models.card.Card
import app.cardinfo.CardInfoBundle
import conversation.Conversation
import io.crew.android.models.conversation.ConversationType
import app.crew.model.EntityReference
import io.crew.android.models.core.EntityReferenceUtils
import io.crew.android.models.entity.EntityType
import io.crew.android.models.talvalio.TalvaLio
import app.inbox.model.InboxEntry
import io.crew.android.models.inboxentry.InboxEntryImagePriorityType
import io.crew.android.models.inboxentry.InboxEntrySection
import io.crew.android.models.inboxentry.InboxEntryStatus
import io.crew.android.models.inboxentry.InboxEntryType
import app.inbox.model.LastActiveUser
import app.entity.metadata.ConversationMetadata
import io.crew.android.models.message.DeliveryStatus
import io.crew.android.models.message.Message
import io.crew.android.models.task.Task
import io.crew.android.models.task.TaskCompletionStatus
import app.model.User
import io.crew.android.models.user.UserUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import java.util.ArrayList
import java.util.HashMap
import java.util.SortedSet
import org.apache.commons.lang3.ObjectUtils

/**
 * The primary constructor takes all 25 fields. The secondary constructors supply defaults and
 * derive the timestamp, the newer-metadata flag, the last active users and the user map. Every
 * with... method calls this primary form with all 25 arguments in declaration order, so adding or
 * reordering a field means updating each of those calls.
 */
class InboxEntryListViewItem(
    val inboxEntry: InboxEntry,
    private val group: RenderableTemplate?,
    val addon: Addon?,

    private val dateTimeZone: DateTimeZone?,
    private val deviceDateTimeZone: DateTimeZone,

    private val formattedTimeStamp: String,
    private val currentUserId: String,
    val message: Message?,
    private val conversation: Conversation?,
    private val conversationMetadata: ConversationMetadata?,
    val userMap: Map<String, User?>,
    val hasNewerMetadata: Boolean,
    private val lastActiveUsers: SortedSet<LastActiveUser>,
    @StringRes val titleResId: Int,
    @StringRes val descriptionResId: Int,
    private val stringProvider: ResourceProvider,
    val isPriority: Boolean,
    private val shift: CalendarItem?,
    private val task: Task?,
    val note: String?,
    val card: Card?,
    private val cardVersion: CardDependencyResolver.Dependencies?,
    private val cardInfoEntry: CardRenderer.RenderedCard?,
    val cardBundle: CardInfoBundle?,
    private val weeklyShiftSummaryMap: Map<CalendarItemKey, WeeklyShiftSummary?>
) :
    CalendarItemUserIdentifiable, DiffableListItem<InboxEntryListViewItem> {
    companion object {
        /**
         * Shared by all items: it is passed to TemplateParameterFiller in preview and receives the
         * warnings logged when withConversationMetadata or withNewInboxEntry rejects an update.
         */
        private val LOG: Logger = LoggerFactory.getLogger("InboxEntryListViewItem")

        /**
         * Returns null when no key was added, and callers read null as "keep the old map". A null
         * reference passes newUserMap through untouched; otherwise the reference's id goes to
         * addUserKeyToMap. Calls are chained, each one feeding its result in as the next
         * newUserMap.
         */
        @CheckResult
        private fun mergeOwnerMap(
            entityReference: EntityReference?,
            userMap: Map<String, User?>,
            newUserMap: Map<String, User?>?
        ): Map<String, User?>? {
            return when {
                entityReference != null -> addUserKeyToMap(
                    entityReference.id,
                    userMap,
                    newUserMap
                )
                else -> newUserMap
            }
        }

        // Adds an unresolved user key, copying the map only when the key is new.
        @CheckResult
        private fun addUserKeyToMap(
            id: String?,
            userMap: Map<String, User?>,
            newUserMap: Map<String, User?>?
        ): Map<String, User?>? {
            // A null id adds nothing, so the accumulated result, which may still be null, passes
            // through unchanged.
            if (id == null) {
                return newUserMap
            }
            // Once a copy exists it already holds every key of userMap, so presence is checked in
            // the copy; before the first copy the original map is checked. Example: with userMap
            // {a=U} and no copy yet, adding b gives {b=null, a=U}; adding a next finds a in that
            // copy and returns the copy unchanged.
            val alreadyPresent = if (newUserMap != null) newUserMap.containsKey(id) else userMap.containsKey(id)
            if (alreadyPresent) {
                return newUserMap
            }
            val copy: MutableMap<String, User?> = newUserMap?.toMutableMap() ?: HashMap()
            copy[id] = null
            // Putting userMap in after the new key makes the copy a superset of the original in
            // which only the newly added id is unresolved.
            copy.putAll(userMap)
            return copy
        }

        private fun createTimeStamp(
            entry: InboxEntry,
            tz: DateTimeZone,
            message: Message?
        ): String {
            // The entry's lastActivityTime takes precedence over the message's createdAt, so a new
            // message does not move the time of an entry that already has an activity time. With
            // neither value the result is an empty string. The code shown always passes the zone
            // that ends up stored as deviceDateTimeZone.
            val timeStamp: Long?
            when {
                entry.lastActivityTime != null -> timeStamp = entry.lastActivityTime
                message != null -> timeStamp = message.createdAt
                else -> timeStamp = null
            }
            if (timeStamp != null) {
                return DateTimeHelper.formatMessageTime(DateTime(timeStamp, tz))
            }
            return ""
        }

        /**
         * The entry's own set is used when present. Otherwise a single-element set is built from
         * lastActiveUserReference, or an empty immutable set is returned when that reference is
         * also missing.
         */
        private fun buildLastActiveUsers(entry: InboxEntry): SortedSet<LastActiveUser> {
            if (entry.getLastActiveUsers() != null) {
                return entry.getLastActiveUsers()!!
            }
            if (entry.lastActiveUserReference == null) {
                return ImmutableSortedSet.of()
            }
            val lastActiveUser = LastActiveUser()
            lastActiveUser.user = entry.lastActiveUserReference
            return ImmutableSortedSet.of(lastActiveUser)
        }

        @CheckResult
        private fun addUserKeyCopy(
            id: String,
            userMap: Map<String, User?>
        ): Map<String, User?> {
            // Unlike addUserKeyToMap, this never returns null. It returns the same map when the
            // key is already present; otherwise it returns a new HashMap that holds every original
            // entry plus the id mapped to null.
            if (userMap.containsKey(id)) {
                return userMap
            }
            val copy = HashMap<String, User?>()
            copy.putAll(userMap)
            copy[id] = null
            return copy
        }

        private fun buildUserMap(
            lastActiveUsers: SortedSet<LastActiveUser>,
            lastActiveIds: Array<String>?
        ): Map<String, User?> {
            // The empty immutable map is returned only when there are no last active users and no
            // ids. Every other case builds a HashMap in which each key starts unresolved (null)
            // until withUsers supplies the user.
            val hasIds = lastActiveIds != null && lastActiveIds.isNotEmpty()
            when {
                lastActiveUsers.isEmpty() && !hasIds -> return emptyMap()
            }
            val userMap = HashMap<String, User?>()
            for (lau in lastActiveUsers) {
                // Every last active user must carry a user reference, because the !! throws
                // otherwise. Ids that appear both here and in lastActiveIds collapse into one key.
                userMap[lau.user!!.id] = null
            }
            if (lastActiveIds != null) {
                for (lai in lastActiveIds) {
                    userMap[lai] = null
                }
            }
            return userMap
        }

        private fun hasNewerConversationMetadata(
            conversationMetadata: ConversationMetadata?,
            lastActiveMetadataTime: Long
        ): Boolean {
            // The check is strictly greater: with lastReadAt 1000 and a threshold of 900 the
            // result is true, with both at 1000 it is false, and missing metadata or a missing
            // lastReadAt gives false.
            if (conversationMetadata != null && conversationMetadata.lastReadAt != null) {
                val lastReadAt = conversationMetadata.lastReadAt!!
                if (lastReadAt > lastActiveMetadataTime) {
                    return true
                }
            }
            return false
        }

        fun createShowHideArchivedItem(
            dateTimeZone: DateTimeZone?,
            deviceDateTimeZone: DateTimeZone,
            stringProvider: ResourceProvider
        ): InboxEntryListViewItem {
            // Uses the same id as createShowArchivedItem; only the title resource differs. For
            // these rows areContentsTheSame compares only that title, so switching between the
            // hide and show variants rebinds the row. The sort timestamp is Long.MAX_VALUE.
            val entry = InboxEntry("showHideArchived", 0L, 0L, sortTimestamp = Long.MAX_VALUE)
            return InboxEntryListViewItem(
                entry, dateTimeZone, deviceDateTimeZone,
                R.string.hide_archived_conversations,
                0, stringProvider
            )
        }

        fun createLoadingItem(
            dateTimeZone: DateTimeZone?,
            deviceDateTimeZone: DateTimeZone,
            stringProvider: ResourceProvider
        ): InboxEntryListViewItem {
            // The loading row has its own fixed id and is not a special item, so the with...
            // updates still apply to it. It passes 0 for both resource ids.
            val inboxEntry = InboxEntry("loadingItem", 0L, 0L, sortTimestamp = Long.MAX_VALUE)
            return InboxEntryListViewItem(
                inboxEntry, dateTimeZone, deviceDateTimeZone,
                0, 0, stringProvider
            )
        }

        fun createShowArchivedItem(
            dateTimeZone: DateTimeZone?,
            deviceDateTimeZone: DateTimeZone,
            stringProvider: ResourceProvider
        ): InboxEntryListViewItem {
            val entry = InboxEntry("showHideArchived", 0L, 0L, sortTimestamp = Long.MAX_VALUE)
            return InboxEntryListViewItem(
                entry, dateTimeZone, deviceDateTimeZone,
                R.string.show_archived_conversations,
                0, stringProvider
            )
        }
    }

    /**
     * Returned by imagePriorityTypes whenever the entry supplies none, in this order: public image
     * first, then avatar ids.
     */
    private val defaultImagePriorityTypes = arrayOf(
        InboxEntryImagePriorityType.PUBLIC_IMAGE,
        InboxEntryImagePriorityType.AVATAR_IDS
    )

    /**
     * Archived and blocked entries and both show/hide rows go to ARCHIVED before anything else, so
     * an archived entry that is on site still sorts as archived. Among the rest, on-site status
     * outranks a PINNED section, and everything else, including a missing section, is VISIBLE.
     */
    val sortSection: Section
        get() {
            if (isArchivedOrBlocked || isShowHideArchived) {
                return Section.ARCHIVED
            }
            return when {
                isOnSite -> Section.ON_SITE
                getSectionOrDefault() == InboxEntrySection.PINNED -> Section.PINNED
                else -> Section.VISIBLE
            }
        }

    /**
     * A missing section counts as VISIBLE, so only an explicit PINNED section changes the sort
     * section.
     */
    private fun getSectionOrDefault(): InboxEntrySection {
        return inboxEntry.getSection() ?: InboxEntrySection.VISIBLE
    }

    // The show/hide archived row is a placeholder and ignores data updates.
    private val isSpecialItem: Boolean
        get() = isShowHideArchived

    /**
     * Non-zero only for the two show/hide rows; areContentsTheSame compares it between items.
     */
    val archiveTitleResId: Int
        @StringRes get() = if (isShowHideArchived) R.string.crew_archive else 0

    val id: String?
        get() = inboxEntry.id

    /**
     * The loading row is recognised only by the fixed id that createLoadingItem sets, not by a
     * flag.
     */
    val isLoadingItem: Boolean
        get() = TextUtils.equals(inboxEntry.id, "loadingItem")

    val isShowHideArchived: Boolean
        get() = TextUtils.equals(inboxEntry.id, "showHideArchived")

    /**
     * Derived from the same hash as hashCode and widened to Long, so it follows the inbox entry
     * and none of the other fields.
     */
    val hashId: Long
        get() = inboxEntry.hashCode().toLong()

    private val ownerName: String?
        get() {
            // Null when the entry has no owner; otherwise the name comes from
            // EntityReferenceUtils.getName. renderableTemplateTitle relies on it being non-null
            // for organization-owned templates.
            val entity = this.entityOwner
            return if (entity != null) EntityReferenceUtils.getName(entity) else null
        }

    val timeStamp: String
        get() = formattedTimeStamp

    val inboxEntryName: String
        get() {
            // A missing title becomes an empty string, so areContentsTheSame treats a missing
            // title and an empty title as the same.
            val entryName = inboxEntry.getTitle()
            return entryName ?: ""
        }

    val displayName: String?
        get() {
            // TextUtils.isEmpty covers both null and empty, so either one falls back to
            // defaultDisplayName, which may itself be null.
            val name = inboxEntry.displayName

            return when {
                TextUtils.isEmpty(name) -> inboxEntry.defaultDisplayName
                else -> name
            }
        }

    /**
     * The entry's own priority list wins; the shared default list is returned only when the entry
     * supplies none.
     */
    val imagePriorityTypes: Array<InboxEntryImagePriorityType>
        get() = inboxEntry.getImagePriorityTypes() ?: defaultImagePriorityTypes

    /**
     * Renderable templates use their content subtitle text when the whole chain is present. If any
     * link in it is missing, the code falls through to the message checks below instead of
     * returning null.
     */
    val subtitle: String?
        get() {
            when {
                isRenderableTemplate -> {
                    val group = group
                    if (group != null && group.content != null && group.content!!.subtitle != null) {
                        return group.content!!.subtitle!!.text
                    }
                }
            }
            val message = message
            when {
                // For text messages the link preview's e value wins when non-empty, then the video
                // title. Other message types, and text messages with neither value, give null.
                message != null && message.type === Message.MessageType.TEXT -> {
                    val lpPreview = message.linkPreview
                    if (lpPreview != null && !TextUtils.isEmpty(lpPreview.e)) {
                        return lpPreview.e
                    }
                    val videoPreview = message.video
                    if (videoPreview != null && !TextUtils.isEmpty(videoPreview.title)) {
                        return videoPreview.title
                    }
                }
            }
            return null
        }

    /**
     * Mirrors subtitle: the link preview's k value when non-empty, then the video thumbnail URL,
     * and only for text messages.
     */
    val previewImageUrl: String?
        get() {
            val message = message
            if (message != null && message.type === Message.MessageType.TEXT) {
                val lpPreview = message.linkPreview
                if (lpPreview != null && !TextUtils.isEmpty(lpPreview.k)) {
                    return lpPreview.k
                }
                val videoPreview = message.video
                if (videoPreview != null && !TextUtils.isEmpty(videoPreview.thumbnailUrl)) {
                    return videoPreview.thumbnailUrl
                }
            }
            return null
        }

    // "title: text" of the first attachment, prefixed only when the title is not the sender's name.
    val attachmentPreview: String?
        get() {
            // Returns null when there is no message or the first attachment has no content. Both
            // title and text are trimmed before they are tested. Example: title "Report" and text
            // "Q3 totals" from a sender whose display name differs give "Report: Q3 totals"; if
            // the title equals the sender's display name, only "Q3 totals" is returned.
            val message = message ?: return null
            val content = message.attachments?.firstOrNull()?.content ?: return null
            val title = content.title?.trim() ?: ""
            var text: String? = content.text?.trim() ?: ""
            val sender = userMap[messageSenderId]
            // When either the trimmed title or the trimmed text is empty, the attachment is
            // ignored and the message's own text is returned instead, which may be null.
            if (title.isNotEmpty() && text!!.isNotEmpty()) {
                if (title != (if (sender != null) UserUtils.getDisplayName(sender) else null)) {
                    text = "$title: $text"
                }
            } else {
                text = message.text
            }
            return text
        }

    /**
     * The sources are tried in order: the filled template title of a renderable template, then the
     * entry's preview text, then its summary, then a value derived from the last message. The
     * first non-empty one wins, so an empty template fill falls through to the entry text.
     */
    val preview: String?
        get() {
            var templatePreview: String? = null
            if (isRenderableTemplate) {
                val group = group
                if (group != null && group.content != null && group.content!!.title != null) {
                    val templateText = group.content!!.title!!
                    templatePreview = TemplateParameterFiller(LOG).fill(
                        templateText.template,
                        templateText.values,
                        templateText.defaultText
                    )
                }
            }
            if (!TextUtils.isEmpty(templatePreview)) {
                return templatePreview
            }
            val entryPreview = inboxEntry.getPreviewText()
            if (!TextUtils.isEmpty(entryPreview)) {
                return entryPreview
            }
            val entrySummary = inboxEntry.summary
            if (!TextUtils.isEmpty(entrySummary)) {
                return entrySummary
            }
            val message = message ?: return null
            // A scheduled message never exposes its content here; the fixed string resource is
            // shown instead.
            if (DeliveryStatus.SCHEDULED == message.deliveryStatus) {
                return stringProvider.getString(R.string.you_have_x_messages_you_can_view)
            }
            // Only text messages without audio or video produce text here. When a link preview
            // exists its i value is returned even if that value is null or empty, and message.text
            // is used only when there is no link preview.
            if (message.type === Message.MessageType.TEXT && message.audio == null && message.video == null) {
                val lpPreview = message.linkPreview
                if (lpPreview != null) {
                    return lpPreview.i
                }
                return message.text
            }
            return null
        }

    /**
     * Conversation entries take their ids from the sorted last active users, in set order. Every
     * other type returns the entry's raw id array, which may be null.
     */
    val lastActiveUserIds: Array<String>?
        get() {
            when {
                inboxEntry.getType() === InboxEntryType.CONVERSATION -> {
                    val tempIds = ArrayList<String>(this.lastActiveUsers.size)
                    for (lau in this.lastActiveUsers) {
                        tempIds.add(lau.user!!.id)
                    }
                    return tempIds.toTypedArray()
                }
                else -> {
                    return inboxEntry.lastActiveUserIds
                }
            }
        }

    val currentUser: String
        get() = currentUserId

    /**
     * False when there is no shift at all, so only a present shift that is not scheduled makes
     * this true.
     */
    val isNotScheduledShift: Boolean
        get() {
            val shift = shift
            return shift != null && !shift.isScheduled
        }

    val isOnSite: Boolean
        get() {
            // A missing on-site status counts as not on site.
            return inboxEntry.getOnSiteStatus()?.isOnSite ?: false
        }

    val isSolo: Boolean
        get() {
            return inboxEntry.getConversationType() != null && inboxEntry.getConversationType() === ConversationType.SOLO
        }

    val isBlocked: Boolean
        get() = inboxEntry.getStatus() === InboxEntryStatus.BLOCKED

    val isArchived: Boolean
        get() = inboxEntry.getStatus() === InboxEntryStatus.ARCHIVED

    /**
     * Same as isArchived || isBlocked. sortSection uses it to put both states in ARCHIVED.
     */
    val isArchivedOrBlocked: Boolean
        get() = inboxEntry.getStatus() === InboxEntryStatus.ARCHIVED || inboxEntry.getStatus() === InboxEntryStatus.BLOCKED

    val isRenderableTemplate: Boolean
        get() = inboxEntry.getType() === InboxEntryType.RENDERABLE_TEMPLATE

    val isAddOn: Boolean
        get() = inboxEntry.getType() === InboxEntryType.ADD_ON

    val isPromo: Boolean
        get() = inboxEntry.getType() === InboxEntryType.PROMO

    /**
     * The && binds before the ||, so this reads (unreadCount > 0 with metadata present, or the
     * entry marked unread) and the entry not blocked. Example: a blocked entry with 3 unread
     * messages is not actionable.
     */
    val isActionable: Boolean
        get() = (conversationMetadata != null && conversationMetadata.unreadCount > 0 || inboxEntry.isMarkedUnread)
            && isNotBlocked

    val messageSenderId: String?
        get() {
            return message?.sender?.id
        }

    override val messageBody: String?
        get() {
            return message?.body
        }

    val deletedReason: Message.DeletedReason?
        get() {
            return message?.deletedReason
        }

    val storyType: TalvaLio.StoryType?
        get() {
            return message?.talvaLio?.storyType
        }

    val storyAuthorId: String?
        get() {
            return message?.talvaLio?.author?.id
        }

    val storyTargetId: String?
        get() {
            return message?.talvaLio?.target?.id
        }

    val storyTagIds: List<String>?
        get() {
            return message?.talvaLio?.taggedUserIds
        }

    val storyCount: Int
        get() {
            return message?.talvaLio?.count ?: 0
        }

    /**
     * The story's author takes precedence; the user reference is used only when there is no
     * author, and a missing story gives null.
     */
    val storySubjectId: String?
        get() {
            val story = message?.talvaLio ?: return null
            if (story.author != null) {
                return story.author!!.id
            }
            return story.user?.id
        }

    val shiftOwnerId: String?
        /**
         * null if not a shift
         */
        get() {
            // A present shift must carry an owner, because the !! throws otherwise. withNewData
            // relies on the same rule when it stores a shift.
            return shift?.let { it.owner!!.id }
        }

    val storyMemberId: String?
        get() {
            return message?.talvaLio?.member?.id
        }

    val storyOwnerId: String?
        get() {
            return message?.talvaLio?.owner?.id
        }

    override val storyId: String?
        get() {
            return message?.talvaLio?.relatedEntity?.id
        }

    val storyCreatorId: String?
        get() {
            return message?.talvaLio?.creator?.id
        }

    val storyAssigneeId: String?
        get() {
            return message?.talvaLio?.assignee?.id
        }

    val taskOwnerId: String?
        get() {
            return task?.owner?.id
        }

    val taskCompletionStatus: TaskCompletionStatus?
        get() {
            // Only isCompleted == true counts as complete, so a null flag reports INCOMPLETE;
            // without a task the result is null.
            val c = task ?: return null
            return if (c.isCompleted == true) TaskCompletionStatus.COMPLETE else TaskCompletionStatus.INCOMPLETE
        }

    val taskTitle: String?
        get() {
            return task?.title
        }

    val renderableTemplateId: String?
        get() {
            return inboxEntry.renderableTemplate?.id
        }

    /**
     * An explicit actionUrl always wins. Otherwise a path is built only for renderable templates
     * owned by an organization, and those need a non-null owner name and template id, because the
     * !! operators throw otherwise. Any other entry gives null.
     */
    val renderableTemplateTitle: String?
        get() {
            if (inboxEntry.actionUrl != null) {
                return inboxEntry.actionUrl
            }
            var path: String? = null
            if (isRenderableTemplate && isOrganizationEntity) {
                val name = ownerName!!
                path = RenderableTemplateActivity.buildTemplatePath(
                    name,
                    inboxEntry.renderableTemplate?.id!!
                )
            }
            return path
        }

    override val conversationOwnerId: String?
        get() {
            return inboxEntry.conversation?.id
        }

    override val lastMessageId: String?
        get() {
            return inboxEntry.lastMessage?.id
        }

    override val cardId: String?
        get() {
            return inboxEntry.card?.id
        }

    override val entityOwner: EntityReference?
        get() {
            return inboxEntry.entityOwner
        }

    /**
     * Requires an owner (the !! throws otherwise). In renderableTemplateTitle it is evaluated only
     * after isRenderableTemplate is true, because && stops early.
     */
    private val isOrganizationEntity: Boolean
        get() {
            return entityOwner!!.type === EntityType.ORGANIZATION
        }

    /**
     * Formats the shift with both the user zone and the device zone; null when there is no shift.
     * withUserTimeZone changes the first zone and withDateTimeZone the second.
     */
    val messageTimeText: String?
        get() {
            return shift?.run { ShiftTimeFormatter.format(this, dateTimeZone, deviceDateTimeZone) }
        }

    /**
     * True for text messages that carry audio; this is the same condition that makes
     * waveformDrawable non-zero.
     */
    val hasTextWithImage: Boolean
        get() {
            return (message != null
                && message.type === Message.MessageType.TEXT
                && message.audio != null)
        }

    val hasVideo: Boolean
        get() {
            return (message != null
                && message.type === Message.MessageType.TEXT
                && message.video != null)
        }

    /**
     * isPlainText and isLinkPreview split text messages that have a link preview on its j flag, so
     * at most one of them is true. Both are false without a link preview or for other message
     * types.
     */
    val isPlainText: Boolean
        get() {
            val message = message
            if (message != null && message.type === Message.MessageType.TEXT) {
                val lpPreview = message.linkPreview
                if (lpPreview != null && !lpPreview.j) {
                    return true
                }
            }
            return false
        }

    val isLinkPreview: Boolean
        get() {
            val message = message
            if (message != null && message.type === Message.MessageType.TEXT) {
                val lpPreview = message.linkPreview
                if (lpPreview != null && lpPreview.j) {
                    return true
                }
            }
            return false
        }

    /**
     * Returns 0 unless the message is text with audio attached; areContentsTheSame compares the
     * returned resource id.
     */
    @get:DrawableRes
    val waveformDrawable: Int
        get() {
            return if (message != null
                && message.type === Message.MessageType.TEXT
                && message.audio != null
            ) R.drawable.waveform else 0
        }

    val isEdited: Boolean
        get() {
            return message != null && message.isEdited()
        }

    val isReadByUser: Boolean
        get() {
            return message != null && message.isRead()
        }

    /**
     * False when there is no message or no sender; otherwise the sender id must equal
     * currentUserId exactly.
     */
    val isSentByCurrentUser: Boolean
        get() {
            if (message?.sender != null) {
                return TextUtils.equals(currentUserId, message.sender?.id)
            }
            return false
        }

    val hasMedia: Boolean
        get() {
            return message != null && message.hasMedia()
        }

    val isScheduled: Boolean
        get() {
            return message != null && message.deliveryStatus === DeliveryStatus.SCHEDULED
        }

    val hasReplies: Boolean
        get() {
            return message?.hasReplies() ?: false
        }

    val isNotBlocked: Boolean
        get() {
            return !isBlocked
        }

    val isDirectConversation: Boolean
        get() {
            return inboxEntry.getConversationType() != null && inboxEntry.getConversationType() === ConversationType.DIRECT
        }

    /**
     * Returns false whenever there is no message, even if a shift or task is owned by the current
     * user. With a message, a match is the sender, the shift owner, the task owner, or any of the
     * story roles, checked in this order: target, creator, assignee, author, actor, member, owner.
     */
    val isMentioned: Boolean
        get() {
            val msg = message ?: return false
            if (TextUtils.equals(msg.sender?.id, currentUserId)) {
                return true
            }

            // for calendarItems
            val shift = shift
            if (shift?.owner != null && TextUtils.equals(currentUserId, shift.owner!!.id)) {
                return true
            }
            val task = task
            if (task?.owner != null && TextUtils.equals(currentUserId, task.owner?.id)) {
                return true
            }
            val story = msg.talvaLio ?: return false
            return when {
                story.target != null && TextUtils.equals(currentUserId, story.target!!.id) -> true
                story.creator != null && TextUtils.equals(currentUserId, story.creator!!.id) -> true
                story.assignee != null && TextUtils.equals(currentUserId, story.assignee!!.id) -> true
                story.author != null && TextUtils.equals(currentUserId, story.author!!.id) -> true
                story.actor != null && TextUtils.equals(currentUserId, story.actor!!.id) -> true
                story.member != null && TextUtils.equals(currentUserId, story.member!!.id) -> true
                else -> story.owner != null && TextUtils.equals(currentUserId, story.owner!!.id)
            }
        }

    /**
     * Returns the id of the shift referenced by the message's story, or null when there is no
     * message, story or shift.
     */
    override val shiftTime: String?
        get() {
            return message?.talvaLio?.shift?.id
        }

    /**
     * Includes keys whose summary is still null; mergeCalendarItemKeys adds such keys as
     * placeholders.
     */
    override val weeklyShiftKeys: Set<CalendarItemKey>
        get() {
            return weeklyShiftSummaryMap.keys
        }

    /**
     * Values are null for users that have been referenced but not yet supplied through withUsers.
     */
    override val users: Map<String, User?>
        get() {
            return userMap
        }

    val bannerType: TalvaLio.BannerType?
        get() {
            return message?.talvaLio?.bannerType
        }

    /**
     * Takes a last-read threshold (hasOlderTime) instead of a precomputed flag and leaves message,
     * conversation, metadata and all card fields null. With no metadata,
     * hasNewerConversationMetadata yields false for any threshold.
     */
    constructor(
        inboxEntry: InboxEntry,
        group: RenderableTemplate?,
        addon: Addon?,
        dateTimeZone: DateTimeZone?,
        deviceDateTimeZone: DateTimeZone,
        hasOlderTime: Long,
        currentUserId: String,
        note: String?,
        stringProvider: ResourceProvider
    ) : this(
        inboxEntry,
        group,
        addon,
        dateTimeZone,
        deviceDateTimeZone,
        currentUserId,
        stringProvider,
        null,
        null,
        null,
        hasOlderTime,
        note,
        null,
        null,
        null,
        null
    )

    /**
     * Builds the placeholder rows: no message, metadata, users, shift, task, note or card, not
     * priority, and only the two resource ids set. The timestamp and current user id are both
     * empty strings.
     */
    constructor(
        inboxEntry: InboxEntry,
        dateTimeZone: DateTimeZone?,
        deviceDateTimeZone: DateTimeZone,
        @StringRes titleResId: Int,
        @StringRes descriptionResId: Int,
        stringProvider: ResourceProvider
    ) : this(
        inboxEntry,
        null,
        null,
        dateTimeZone,
        deviceDateTimeZone,
        "",
        "",
        null,
        null,
        null,
        emptyMap(),
        false,
        ImmutableSortedSet.of(),
        titleResId,
        descriptionResId,
        stringProvider,
        false,
        null,
        null,
        null,
        null,
        null,
        null,
        null,
        emptyMap()
    )

    /**
     * Derives the formatted timestamp in the device zone from the entry and message, the
     * newer-metadata flag from the threshold, and the last active users from the entry, then
     * passes them to the next constructor.
     */
    constructor(
        inboxEntry: InboxEntry,
        group: RenderableTemplate?,
        addon: Addon?,
        dateTimeZone: DateTimeZone?,
        deviceDateTimeZone: DateTimeZone,
        currentUserId: String,
        stringProvider: ResourceProvider,
        message: Message?,
        conversation: Conversation?,
        conversationMetadata: ConversationMetadata?,
        hasOlderTime: Long,
        note: String?,
        card: Card?,
        cardVersion: CardDependencyResolver.Dependencies?,
        cardInfoEntry: CardRenderer.RenderedCard?,
        cardInfoBundle: CardInfoBundle?
    ) : this(
        inboxEntry,
        group,
        addon,
        dateTimeZone,
        deviceDateTimeZone,
        createTimeStamp(
            inboxEntry,
            deviceDateTimeZone,
            message
        ),
        currentUserId,
        stringProvider,
        message,
        conversation,
        conversationMetadata,
        hasNewerConversationMetadata(conversationMetadata, hasOlderTime),
        buildLastActiveUsers(inboxEntry),
        note,
        card,
        cardVersion,
        cardInfoEntry,
        cardInfoBundle
    )

    /**
     * Builds the initial user map from the last active users plus the entry's raw
     * lastActiveUserIds, with every value null. Resource ids are 0, priority is false, shift and
     * task are null, and the weekly summary map starts empty.
     */
    constructor(
        inboxEntry: InboxEntry,
        group: RenderableTemplate?,
        addon: Addon?,
        dateTimeZone: DateTimeZone?,
        deviceDateTimeZone: DateTimeZone,
        formattedTimeStamp: String,
        currentUserId: String,
        stringProvider: ResourceProvider,
        message: Message?,
        conversation: Conversation?,
        conversationMetadata: ConversationMetadata?,
        hasNewerMetadata: Boolean,
        lastActiveUsers: SortedSet<LastActiveUser>,
        note: String?,
        card: Card?,
        cardVersion: CardDependencyResolver.Dependencies?,
        cardInfoEntry: CardRenderer.RenderedCard?,
        cardInfoBundle: CardInfoBundle?
    ) :
        this(
            inboxEntry,
            group,
            addon,
            dateTimeZone,
            deviceDateTimeZone,
            formattedTimeStamp,
            currentUserId,
            message,
            conversation,
            conversationMetadata,
            buildUserMap(
                lastActiveUsers,
                inboxEntry.lastActiveUserIds
            ),
            hasNewerMetadata,
            lastActiveUsers,
            0,
            0,
            stringProvider,
            false,
            null,
            null,
            note,
            card,
            cardVersion,
            cardInfoEntry,
            cardInfoBundle,
            HashMap()
        )

    /**
     * Copy-on-first-miss: the existing map instance is returned when no key is new. Example: with
     * map {k1} and dependency keys [k1, k2], a single copy is made on k2, giving {k1, k2=null}.
     */
    private fun mergeCalendarItemKeys(
        dependencies: CardDependencyResolver.Dependencies
    ): Map<CalendarItemKey, WeeklyShiftSummary?> {
        val keys = dependencies.calendarItemKeys
        if (keys.isEmpty()) {
            return weeklyShiftSummaryMap
        }
        var merged: HashMap<CalendarItemKey, WeeklyShiftSummary?>? = null
        for (key in keys) {
            if (weeklyShiftSummaryMap.containsKey(key)) {
                continue
            }
            if (merged == null) {
                merged = HashMap(weeklyShiftSummaryMap)
            }
            merged[key] = null
        }
        return merged ?: weeklyShiftSummaryMap
    }

    /**
     * Same copy-on-first-miss pattern for user ids. Every new id maps to null, so the card's users
     * show as unresolved until withUsers supplies them.
     */
    private fun mergeUserIds(dependencies: CardDependencyResolver.Dependencies): Map<String, User?> {
        val ids = dependencies.userIds
        if (ids.isEmpty()) {
            return userMap
        }
        var merged: HashMap<String, User?>? = null
        for (id in ids) {
            if (userMap.containsKey(id)) {
                continue
            }
            if (merged == null) {
                merged = HashMap(userMap)
            }
            merged[id] = null
        }
        return merged ?: userMap
    }

    /**
     * Skips only the show/hide rows; every other call builds a new item even when the addon is
     * unchanged.
     */
    @CheckResult
    fun withAddon(newAddon: Addon?): InboxEntryListViewItem {
        if (this.isSpecialItem) {
            return this
        }
        return InboxEntryListViewItem(
            inboxEntry, this.group, newAddon, this.dateTimeZone, this.deviceDateTimeZone,
            this.formattedTimeStamp, this.currentUserId, this.message, this.conversation,
            this.conversationMetadata, this.userMap, this.hasNewerMetadata, this.lastActiveUsers,
            this.titleResId, this.descriptionResId, this.stringProvider, this.isPriority,
            this.shift, this.task, this.note, this.card, this.cardVersion, this.cardInfoEntry,
            this.cardBundle, this.weeklyShiftSummaryMap
        )
    }

    @CheckResult
    fun withDateTimeZone(dateTimeZone: DateTimeZone): InboxEntryListViewItem {
        if (this.isSpecialItem) {
            return this
        }
        // Returns this when the zone and the re-formatted text are unchanged, so the list does not
        // rebind for an unchanged display.
        val newTimeStamp = createTimeStamp(
            inboxEntry,
            dateTimeZone,
            message
        )
        // Both conditions must hold to return this. A changed zone with identical text still
        // yields a new item, so the stored zone stays current.
        if (ObjectUtils.equals(deviceDateTimeZone, dateTimeZone) && TextUtils.equals(formattedTimeStamp, newTimeStamp)) {
            return this
        }
        // The new zone replaces deviceDateTimeZone, the zone that createTimeStamp used;
        // dateTimeZone, the user zone, stays as it was.
        return InboxEntryListViewItem(
            inboxEntry,
            this.group,
            this.addon,
            this.dateTimeZone,
            dateTimeZone,
            newTimeStamp,
            this.currentUserId,
            this.message,
            this.conversation,
            this.conversationMetadata,
            this.userMap,
            this.hasNewerMetadata,
            this.lastActiveUsers,
            this.titleResId,
            this.descriptionResId,
            this.stringProvider,
            this.isPriority,
            this.shift,
            this.task,
            this.note,
            this.card,
            this.cardVersion,
            this.cardInfoEntry,
            this.cardBundle,
            this.weeklyShiftSummaryMap
        )
    }

    /**
     * Recomputes the flag against the new threshold using the stored metadata and returns this
     * whenever the flag is unchanged. Example: lastReadAt 500 with thresholds 400 and then 450
     * stays true, so no new item is built.
     */
    @CheckResult
    fun withMetadataTime(metadataTime: Long): InboxEntryListViewItem {
        if (this.isSpecialItem) {
            return this
        }
        val hasNewerMetadata = hasNewerConversationMetadata(
            this.conversationMetadata,
            metadataTime
        )
        val changed = hasNewerMetadata != this.hasNewerMetadata
        if (!changed) {
            return this
        }
        return InboxEntryListViewItem(
            inboxEntry,
            this.group,
            this.addon,
            this.dateTimeZone,
            this.deviceDateTimeZone,
            this.formattedTimeStamp,
            this.currentUserId,
            this.message,
            this.conversation,
            this.conversationMetadata,
            this.userMap,
            hasNewerMetadata,
            this.lastActiveUsers,
            this.titleResId,
            this.descriptionResId,
            this.stringProvider,
            this.isPriority,
            this.shift,
            this.task,
            this.note,
            this.card,
            this.cardVersion,
            this.cardInfoEntry,
            this.cardBundle,
            this.weeklyShiftSummaryMap
        )
    }

    /**
     * withoutPriority and withPriority return this when the flag already has the requested value;
     * neither checks for special items.
     */
    @CheckResult
    fun withoutPriority(): InboxEntryListViewItem {
        if (!isPriority) {
            return this
        }

        return InboxEntryListViewItem(
            inboxEntry,
            this.group,
            this.addon,
            this.dateTimeZone,
            this.deviceDateTimeZone,
            this.formattedTimeStamp,
            this.currentUserId,
            this.message,
            this.conversation,
            this.conversationMetadata,
            this.userMap,
            this.hasNewerMetadata,
            this.lastActiveUsers,
            this.titleResId,
            this.descriptionResId,
            this.stringProvider,
            false,
            shift,
            task,
            this.note,
            this.card,
            this.cardVersion,
            this.cardInfoEntry,
            this.cardBundle,
            this.weeklyShiftSummaryMap
        )
    }

    override fun withConversationMetadata(newConversationMetadata: ConversationMetadata): InboxEntryListViewItem {
        if (this.isSpecialItem) {
            return this
        }
        val convoId = newConversationMetadata.conversationId
        val entryId = this.conversationOwnerId
        // Updates proceed only when the metadata's conversation id matches this entry's
        // conversation and its user id matches currentUserId; any mismatch logs a warning and
        // returns this.
        val wrongConvo = TextUtils.equals(convoId, entryId)
        if (!wrongConvo) {
            LOG.warn("#withNewConversationMetadata: differentConversation")
            return this
        }
        val userId = newConversationMetadata.userId
        val wrongUser = TextUtils.equals(userId, this.currentUserId)
        if (!wrongUser) {
            LOG.warn("#withNewConversationMetadata: differentUser")
            return this
        }
        val oldMetadata = this.conversationMetadata
        val updateTime = newConversationMetadata.updatedAt
        // Metadata with the same or an older updatedAt is dropped silently. Missing old metadata
        // always accepts the new one.
        val outdated = oldMetadata != null && oldMetadata.updatedAt >= updateTime
        if (outdated) {
            return this
        }
        val newMetadata = newConversationMetadata
        // hasNewerMetadata is carried over unchanged here; only withMetadataTime recomputes it
        // against the new lastReadAt.
        return InboxEntryListViewItem(
            inboxEntry,
            this.group,
            this.addon,
            this.dateTimeZone,
            this.deviceDateTimeZone,
            this.formattedTimeStamp,
            this.currentUserId,
            this.message,
            this.conversation,
            newMetadata,
            this.userMap,
            this.hasNewerMetadata,
            this.lastActiveUsers,
            this.titleResId,
            this.descriptionResId,
            this.stringProvider,
            this.isPriority,
            this.shift,
            this.task,
            this.note,
            this.card,
            this.cardVersion, this.cardInfoEntry,
            this.cardBundle,
            this.weeklyShiftSummaryMap
        )
    }

    /**
     * Replaces the conversation unconditionally for every item that is not a special row; there is
     * no id or freshness check.
     */
    override fun withConversation(newConversation: Conversation): InboxEntryListViewItem {
        if (this.isSpecialItem) {
            return this
        }
        return InboxEntryListViewItem(
            inboxEntry,
            this.group,
            this.addon,
            this.dateTimeZone,
            this.deviceDateTimeZone,
            this.formattedTimeStamp,
            this.currentUserId,
            this.message,
            newConversation,
            this.conversationMetadata,
            this.userMap,
            this.hasNewerMetadata,
            this.lastActiveUsers,
            this.titleResId,
            this.descriptionResId,
            this.stringProvider,
            this.isPriority,
            this.shift, this.task,
            this.note,
            this.card,
            this.cardVersion,
            this.cardInfoEntry,
            this.cardBundle,
            this.weeklyShiftSummaryMap
        )
    }

    @CheckResult
    fun withNewInboxEntry(newEntry: InboxEntry): InboxEntryListViewItem {
        if (this.isSpecialItem) {
            LOG.warn("#withNewInboxEntry: ignoring update: specialItem")
            return this
        }
        // Only the same entry id is accepted, and updates with the same or an older updatedAt are
        // dropped. Both rejections are logged.
        val differentEntry = !TextUtils.equals(inboxEntry.id, newEntry.id)
        if (differentEntry) {
            LOG.warn("#withNewInboxEntry: ignoring update: otherEntry")
            return this
        }
        val olderTime = inboxEntry.updatedAt >= newEntry.updatedAt
        if (olderTime) {
            LOG.warn("#withNewInboxEntry: ignoring update: olderThanCurrent")
            return this
        }
        // Reformatted from the new entry in the device zone but with the current message, which
        // may be cleared just below.
        val updatedTimeStamp = createTimeStamp(
            newEntry,
            deviceDateTimeZone,
            message
        )
        // The message is kept only when ObjectUtils.equals holds for the old and new lastMessage references.
        // Otherwise it becomes null until withMessage supplies the matching message.
        val updatedMessage = when {
            ObjectUtils.equals(
                inboxEntry.lastMessage,
                newEntry.lastMessage
            ) -> message
            else -> null
        }
        // When the last active users are equal, the existing set and user map are kept, so
        // unchanged fields keep their identity.
        val newSortedUsers = buildLastActiveUsers(newEntry)
        val lastActiveUsersUnchanged = ObjectUtils.equals(
            this.lastActiveUsers,
            newSortedUsers
        )
        val updatedLastActiveUsers = when {
            lastActiveUsersUnchanged -> this.lastActiveUsers
            else -> newSortedUsers
        }
        val oldUserMap = this.userMap
        val updatedUserMap = when {
            lastActiveUsersUnchanged -> oldUserMap
            else -> {
                var updated: HashMap<String, User?>? = null
                for (lau in newSortedUsers) {
                    val userId = lau.user!!.id
                    // Users already resolved in the old map are skipped. Any other id, including
                    // one present with a null value, is written as null into a single shared copy.
                    // Keys are only ever added here, never removed.
                    if (oldUserMap[userId] != null) {
                        continue
                    }
                    if (updated == null) {
                        updated = HashMap(oldUserMap)
                    }
                    updated[userId] = null
                }
                updated ?: oldUserMap
            }
        }
        var cardVersion: CardDependencyResolver.Dependencies? = null
        var card: Card? = null
        var cardInfoEntry: CardRenderer.RenderedCard? = null
        var cardBundle: CardInfoBundle? = null
        val renivableCardId = newEntry.card?.id
        // The card, its dependencies, the rendered card and the bundle survive only when the card
        // id is unchanged. Otherwise all four become null, and withCard must supply the new card.
        val keepCard = TextUtils.equals(this.cardId, renivableCardId)
        if (keepCard) {
            card = this.card
            cardVersion = this.cardVersion
            cardInfoEntry = this.cardInfoEntry
            cardBundle = this.cardBundle
        }
        return InboxEntryListViewItem(
            newEntry,
            this.group,
            this.addon,
            this.dateTimeZone,
            this.deviceDateTimeZone,
            updatedTimeStamp,
            this.currentUserId,
            updatedMessage,
            this.conversation,
            this.conversationMetadata,
            updatedUserMap,
            this.hasNewerMetadata,
            updatedLastActiveUsers,
            this.titleResId,
            this.descriptionResId,
            this.stringProvider,
            this.isPriority,
            this.shift,
            this.task,
            this.note,
            card,
            cardVersion,
            cardInfoEntry,
            cardBundle, this.weeklyShiftSummaryMap
        )
    }

    @CheckResult
    fun withMessage(newMessage: Message): InboxEntryListViewItem {
        if (this.isSpecialItem) {
            return this
        }
        // Only the entry's current last message is accepted. A message with the same or an older
        // updatedAt than the stored one is dropped; with no stored message any matching message is
        // taken.
        val differentEntry = !TextUtils.equals(
            this.lastMessageId,
            newMessage.getId()
        )
        if (differentEntry) {
            return this
        }
        val olderTime = message != null && message.updatedAt >= newMessage.updatedAt
        if (olderTime) {
            return this
        }
        val oldUserMap = this.userMap
        var updatedUserMap: Map<String, User?>?
        if (newMessage.talvaLio != null) {
            var newUserMap = mergeOwnerMap(
                newMessage.talvaLio!!.target,
                oldUserMap, null
            )
            newUserMap = mergeOwnerMap(
                newMessage.talvaLio!!.member,
                oldUserMap, newUserMap
            )
            newUserMap = mergeOwnerMap(
                newMessage.talvaLio!!.owner,
                oldUserMap, newUserMap
            )
            newUserMap = mergeOwnerMap(
                newMessage.talvaLio!!.user,
                oldUserMap, newUserMap
            )
            newUserMap = mergeOwnerMap(
                newMessage.talvaLio!!.author,
                oldUserMap, newUserMap
            )
            newUserMap = mergeOwnerMap(
                newMessage.talvaLio!!.actor,
                oldUserMap, newUserMap
            )
            newUserMap = mergeOwnerMap(
                newMessage.talvaLio!!.creator,
                oldUserMap, newUserMap
            )
            newUserMap = mergeOwnerMap(
                newMessage.talvaLio!!.assignee,
                oldUserMap, newUserMap
            )
            val taggedUserIds = newMessage.talvaLio?.taggedUserIds
            if (taggedUserIds != null) {
                for (userId in taggedUserIds) {
                    newUserMap = addUserKeyToMap(
                        userId,
                        oldUserMap, newUserMap
                    )
                }
            }
            updatedUserMap = newUserMap
        } else {
            updatedUserMap = mergeOwnerMap(
                newMessage.sender, oldUserMap, null
            )
        }
        // Null means no id was new, so the old map instance is reused.
        if (updatedUserMap == null) {
            updatedUserMap = oldUserMap
        }

        // Recomputed with the new message, but the entry's lastActivityTime still takes precedence
        // whenever it is set.
        val updatedTimeStamp = createTimeStamp(
            inboxEntry, deviceDateTimeZone, newMessage
        )
        return InboxEntryListViewItem(
            inboxEntry, this.group,
            this.addon, this.dateTimeZone,
            this.deviceDateTimeZone,
            updatedTimeStamp,
            this.currentUserId,
            newMessage,
            this.conversation,
            this.conversationMetadata,
            updatedUserMap!!, this.hasNewerMetadata,
            this.lastActiveUsers, this.titleResId,
            this.descriptionResId,
            this.stringProvider, this.isPriority,
            this.shift, this.task, this.note,
            this.card,
            this.cardVersion,
            this.cardInfoEntry,
            this.cardBundle,
            this.weeklyShiftSummaryMap
        )
    }

    /**
     * Has no special-row check. The card, the dependencies and the rendered card stay as they are.
     */
    fun withCardInfo(newCardInfoBundle: CardInfoBundle): InboxEntryListViewItem {
        // Returns this when ObjectUtils.equals holds for the current and new bundle; only the bundle is replaced.
        val unchangedBundle = ObjectUtils.equals(
            cardBundle,
            newCardInfoBundle
        )
        if (unchangedBundle) {
            return this
        }
        return InboxEntryListViewItem(
            inboxEntry,
            this.group,
            this.addon,
            this.dateTimeZone,
            this.deviceDateTimeZone,
            this.formattedTimeStamp,
            this.currentUserId,
            this.message,
            this.conversation,
            this.conversationMetadata,
            this.userMap,
            this.hasNewerMetadata,
            this.lastActiveUsers,
            this.titleResId,
            this.descriptionResId,
            this.stringProvider,
            this.isPriority,
            this.shift, this.task,
            this.note,
            this.card,
            this.cardVersion,
            this.cardInfoEntry,
            newCardInfoBundle,
            this.weeklyShiftSummaryMap
        )
    }

    @CheckResult
    fun withPriority(): InboxEntryListViewItem {
        if (isPriority) {
            return this
        }

        return InboxEntryListViewItem(
            inboxEntry,
            this.group,
            this.addon,
            this.dateTimeZone,
            this.deviceDateTimeZone,
            this.formattedTimeStamp,
            this.currentUserId,
            this.message,
            this.conversation,
            this.conversationMetadata,
            this.userMap,
            this.hasNewerMetadata,
            this.lastActiveUsers,
            this.titleResId,
            this.descriptionResId,
            this.stringProvider,
            true,
            shift,
            task,
            this.note,
            this.card,
            this.cardVersion,
            this.cardInfoEntry,
            this.cardBundle, this.weeklyShiftSummaryMap
        )
    }

    /**
     * Changes only the user zone, which messageTimeText uses. The formatted timestamp is not
     * recomputed because it depends on the device zone.
     */
    @CheckResult
    fun withUserTimeZone(newDateTimeZone: DateTimeZone?): InboxEntryListViewItem {
        if (ObjectUtils.equals(dateTimeZone, newDateTimeZone)) {
            return this
        }
        return InboxEntryListViewItem(
            inboxEntry, this.group, this.addon, newDateTimeZone, this.deviceDateTimeZone,
            this.formattedTimeStamp, this.currentUserId, this.message, this.conversation,
            this.conversationMetadata, this.userMap, this.hasNewerMetadata, this.lastActiveUsers,
            this.titleResId, this.descriptionResId, this.stringProvider, this.isPriority,
            this.shift, this.task, this.note, this.card, this.cardVersion, this.cardInfoEntry,
            this.cardBundle, this.weeklyShiftSummaryMap
        )
    }

    /**
     * TextUtils.equals treats two nulls as equal, so clearing an already empty note returns this.
     */
    @CheckResult
    fun withNote(newNote: String?): InboxEntryListViewItem {
        if (TextUtils.equals(note, newNote)) {
            return this
        }
        return InboxEntryListViewItem(
            inboxEntry, this.group, this.addon, this.dateTimeZone, this.deviceDateTimeZone,
            this.formattedTimeStamp, this.currentUserId, this.message, this.conversation,
            this.conversationMetadata, this.userMap, this.hasNewerMetadata, this.lastActiveUsers,
            this.titleResId, this.descriptionResId, this.stringProvider, this.isPriority,
            this.shift, this.task, newNote, this.card, this.cardVersion, this.cardInfoEntry,
            this.cardBundle, this.weeklyShiftSummaryMap
        )
    }

    /**
     * Has no special-row check, so the title of a show/hide row can change through this method.
     */
    @CheckResult
    fun withTitleResId(@StringRes newTitleResId: Int): InboxEntryListViewItem {
        if (titleResId == newTitleResId) {
            return this
        }
        return InboxEntryListViewItem(
            inboxEntry, this.group, this.addon, this.dateTimeZone, this.deviceDateTimeZone,
            this.formattedTimeStamp, this.currentUserId, this.message, this.conversation,
            this.conversationMetadata, this.userMap, this.hasNewerMetadata, this.lastActiveUsers,
            newTitleResId, this.descriptionResId, this.stringProvider, this.isPriority,
            this.shift, this.task, this.note, this.card, this.cardVersion, this.cardInfoEntry,
            this.cardBundle, this.weeklyShiftSummaryMap
        )
    }

    /**
     * Builds a new item unconditionally for every item that is not a special row.
     * areContentsTheSame compares only the group ids, so a new group with the same id does not
     * count as a content change there.
     */
    @CheckResult
    override fun withGroup(newGroup: RenderableTemplate?): InboxEntryListViewItem {
        if (this.isSpecialItem) {
            return this
        }
        return InboxEntryListViewItem(
            inboxEntry, newGroup, this.addon, this.dateTimeZone, this.deviceDateTimeZone,
            this.formattedTimeStamp, this.currentUserId, this.message, this.conversation,
            this.conversationMetadata, this.userMap, this.hasNewerMetadata, this.lastActiveUsers,
            this.titleResId, this.descriptionResId, this.stringProvider, this.isPriority,
            this.shift, this.task, this.note, this.card, this.cardVersion, this.cardInfoEntry,
            this.cardBundle, this.weeklyShiftSummaryMap
        )
    }

    override fun withCard(card: Card): InboxEntryListViewItem {
        val currentCard = this.card
        // A card that is not strictly newer than the stored one is ignored. With no stored card
        // any card is accepted.
        if (currentCard != null && currentCard.updatedAt >= card.updatedAt) {
            return this
        }
        // The card's dependencies are resolved and must be non-null, because the !! below throws
        // otherwise. Their user ids and calendar keys are merged in as null placeholders before
        // rendering.
        var dependencies: CardDependencyResolver.Dependencies? = CardDependencyResolver.resolve(card)
        val sameDependencies = ObjectUtils.equals(cardVersion, dependencies)
        val mergedUsers = mergeUserIds(dependencies!!)
        val mergedCalendarItems = mergeCalendarItemKeys(dependencies)
        val hasBundle = cardBundle != null
        val bundle: CardInfoBundle?
        if (sameDependencies && hasBundle) {
            dependencies = cardVersion
            bundle = cardBundle
        } else {
            val builder = CardInfoBundle.Builder()
            builder.currentUserId(currentUserId)
            builder.users(mergedUsers)
            builder.weeklyShiftSummaries(mergedCalendarItems)
            bundle = builder.build()
        }
        var renderedCard: CardRenderer.RenderedCard?
        try {
            renderedCard = CardRenderer.render(card, bundle!!)
        } catch (e: IllegalArgumentException) {
            ErrorReporter.getInstance().report(e)
            renderedCard = cardInfoEntry
        }
        // The old rendered instance is kept when ObjectUtils.equals holds for the old and new rendered cards.
        val newCardInfoEntry = if (ObjectUtils.equals(cardInfoEntry, renderedCard)) cardInfoEntry else renderedCard
        return InboxEntryListViewItem(
            inboxEntry, this.group, this.addon, this.dateTimeZone, this.deviceDateTimeZone,
            this.formattedTimeStamp, this.currentUserId, this.message, this.conversation,
            this.conversationMetadata, mergedUsers, this.hasNewerMetadata, this.lastActiveUsers,
            this.titleResId, this.descriptionResId, this.stringProvider, this.isPriority,
            this.shift, this.task, this.note, card, dependencies, newCardInfoEntry,
            bundle, mergedCalendarItems
        )
    }

    /**
     * Accepts only a CalendarItem and throws IllegalArgumentException for any other type. The
     * calendar item must have an owner, whose id is added as an unresolved key; the item replaces
     * the shift with no freshness check.
     */
    override fun withNewData(newData: Any): InboxEntryListViewItem {
        if (newData !is CalendarItem) {
            throw IllegalArgumentException("unknown data")
        }
        val ownerId = newData.owner!!.id
        val newUserMap = addUserKeyCopy(ownerId, userMap)
        return InboxEntryListViewItem(
            inboxEntry, this.group, this.addon, this.dateTimeZone, this.deviceDateTimeZone,
            this.formattedTimeStamp, this.currentUserId, this.message, this.conversation,
            this.conversationMetadata, newUserMap, this.hasNewerMetadata, this.lastActiveUsers,
            this.titleResId, this.descriptionResId, this.stringProvider, this.isPriority,
            newData, this.task, this.note, this.card, this.cardVersion, this.cardInfoEntry,
            this.cardBundle, this.weeklyShiftSummaryMap
        )
    }

    /**
     * The owner id, or the elvis fallback when the task has none, is added as a key through
     * addUserKeyCopy. The task replaces the stored one unconditionally.
     */
    override fun withTask(task: Task): InboxEntryListViewItem {
        val ownerId = task.owner?.id
        val newUserMap = addUserKeyCopy(ownerId ?: "", userMap)
        return InboxEntryListViewItem(
            inboxEntry, this.group, this.addon, this.dateTimeZone, this.deviceDateTimeZone,
            this.formattedTimeStamp, this.currentUserId, this.message, this.conversation,
            this.conversationMetadata, newUserMap, this.hasNewerMetadata, this.lastActiveUsers,
            this.titleResId, this.descriptionResId, this.stringProvider, this.isPriority,
            this.shift, task, this.note, this.card, this.cardVersion, this.cardInfoEntry,
            this.cardBundle, this.weeklyShiftSummaryMap
        )
    }

    /**
     * Only keys already tracked in userMap can be updated; users for other ids are ignored. A
     * stored user is replaced only by one with a strictly newer updatedAt. Example: with userMap
     * {a=null, b=U at 5} and input {a=U1, b=U at 5, c=U2}, only a changes.
     */
    override fun withUsers(users: Map<String, User?>): InboxEntryListViewItem {
        if (this.isSpecialItem) {
            return this
        }
        var updated: MutableMap<String, User?>? = null
        for (entry in userMap.entries) {
            val key = entry.key
            val newUser = users[key] ?: continue
            val oldUser = userMap[key]
            if (oldUser != null && oldUser.updatedAt >= newUser.updatedAt) {
                continue
            }
            if (updated == null) {
                updated = userMap.toMutableMap()
            }
            updated[key] = newUser
        }
        if (updated == null || updated.isEmpty()) {
            return this
        }
        // A card depending on users gets a fresh bundle, keeping its expanded state.
        val bundle: CardInfoBundle?
        if (cardVersion == null) {
            bundle = cardBundle
        } else {
            val expanded = cardBundle?.isExpanded ?: false
            val builder = CardInfoBundle.Builder()
            if (expanded) {
                builder.expanded()
            } else {
                builder.collapsed()
            }
            builder.currentUserId(currentUserId)
            builder.users(updated)
            builder.weeklyShiftSummaries(weeklyShiftSummaryMap)
            bundle = builder.build()
        }
        return InboxEntryListViewItem(
            inboxEntry, this.group, this.addon, this.dateTimeZone, this.deviceDateTimeZone,
            this.formattedTimeStamp, this.currentUserId, this.message, this.conversation,
            this.conversationMetadata, updated, this.hasNewerMetadata, this.lastActiveUsers,
            this.titleResId, this.descriptionResId, this.stringProvider, this.isPriority,
            this.shift, this.task, this.note, this.card, this.cardVersion, this.cardInfoEntry,
            bundle, this.weeklyShiftSummaryMap
        )
    }

    override fun areItemsTheSame(other: InboxEntryListViewItem): Boolean {
        // Row identity is ObjectUtils.equals on the inbox entries, matching equals.
        return ObjectUtils.equals(inboxEntry, other.inboxEntry)
    }

    /**
     * Checks run from cheap to specific, and the first difference returns false. Deleted reasons,
     * metadata flags, status and enum-like values are compared by identity, strings through
     * TextUtils.equals, and collections, cards and bundles through ObjectUtils.equals. The user
     * checks compare user state through UserUtils.isSameState, not just the ids.
     */
    override fun areContentsTheSame(
        other: InboxEntryListViewItem
    ): Boolean {
        val deletedReason = deletedReason

        val otherReason = other.deletedReason
        when {
            deletedReason !== otherReason -> return false
        }

        val hideArchived = this.isShowHideArchived
        val hideArchiveChanged = other.isShowHideArchived
        // A show/hide row matches only another show/hide row with the same title resource; nothing
        // else is compared for it. A regular row never matches a show/hide row.
        when {
            hideArchived -> return hideArchiveChanged && this.titleResId == other.titleResId
            hideArchiveChanged -> return false
        }

        val newerMetadata = this.hasNewerMetadata
        val newerMetaChanged = other.hasNewerMetadata
        when {
            newerMetadata != newerMetaChanged -> return false
        }

        val oldArchiveResult = this.inboxEntry.getStatus()
        val archiveResult = other.inboxEntry.getStatus()
        when {
            oldArchiveResult !== archiveResult -> return false
        }

        val oldTitle = this.inboxEntryName
        val newTitle = other.inboxEntryName
        when {
            !TextUtils.equals(oldTitle, newTitle) -> return false
        }

        val oldTimeStamp = this.formattedTimeStamp
        val newTimeStamp = other.formattedTimeStamp
        when {
            !TextUtils.equals(oldTimeStamp, newTimeStamp) -> return false
        }

        val oldLaus = this.lastActiveUsers
        val newLaus = other.lastActiveUsers
        when {
            !ObjectUtils.equals(
                oldLaus,
                newLaus
            ) -> return false
        }

        val oldSentByCurrentUser = this.isSentByCurrentUser
        val sentByCurrentUser = other.isSentByCurrentUser
        when {
            oldSentByCurrentUser != sentByCurrentUser -> return false
        }

        val oldMentioned = this.isMentioned
        val mentioned = other.isMentioned
        when {
            oldMentioned != mentioned -> return false
        }

        val oldPreview = this.preview
        val preview = other.preview
        when {
            !TextUtils.equals(oldPreview, preview) -> return false
        }

        val oldSubtitle = this.subtitle
        val subtitle = other.subtitle
        when {
            !TextUtils.equals(oldSubtitle, subtitle) -> return false
        }

        val oldImageUrl = this.previewImageUrl
        val imageUrl = other.previewImageUrl
        when {
            !TextUtils.equals(oldImageUrl, imageUrl) -> return false
        }

        val oldWaveformDrawable = this.waveformDrawable
        val newWaveformDrawable = other.waveformDrawable
        when {
            oldWaveformDrawable != newWaveformDrawable -> return false
        }

        val oldActionable = this.isActionable
        val newActionable = other.isActionable
        when {
            oldActionable != newActionable -> return false
        }

        val oldConvoOwner = this.displayName
        val newConvoOwner = other.displayName
        when {
            !TextUtils.equals(oldConvoOwner, newConvoOwner) -> return false
        }

        val oldArchiveTitle = this.archiveTitleResId
        val newArchiveTitle = other.archiveTitleResId

        when {
            oldArchiveTitle != newArchiveTitle -> return false
        }

        val oldSortSection = this.sortSection
        val newSortSection = other.sortSection
        when {
            !ObjectUtils.equals(
                oldSortSection,
                newSortSection
            ) -> return false
        }

        // Every last active user's resolved state must match, so a newly loaded user or a changed
        // user triggers a rebind even when the ids are the same.
        for (lau in this.lastActiveUsers) {
            val userId = lau.user!!.id
            val needsRebuildUsers = !this.isSameUserState(other, userId)
            when {
                needsRebuildUsers -> return false
            }
        }

        val oldSenderId = this.messageSenderId
        val senderId = other.messageSenderId
        when {
            !TextUtils.equals(oldSenderId, senderId) -> return false
        }

        when {
            // The sender ids were already found equal just above, so checking one of them is
            // enough; an empty id skips the user-state check.
            !TextUtils.isEmpty(oldSenderId) -> {
                val needsSenderUser = !this.isSameUserState(other, oldSenderId!!)
                when {
                    needsSenderUser -> return false
                }
            }
        }

        val oldIsPriority = this.isPriority
        when {
            oldIsPriority != other.isPriority -> return false
        }

        val oldNotScheduledShift = this.isNotScheduledShift
        when {
            oldNotScheduledShift != other.isNotScheduledShift -> return false
        }

        val oldIsPlainText = this.isPlainText
        when {
            oldIsPlainText != other.isPlainText -> return false
        }

        val oldHasVideo = this.hasVideo
        when {
            oldHasVideo != other.hasVideo -> return false
        }

        val oldHasTextWithImage = this.hasTextWithImage
        when {
            oldHasTextWithImage != other.hasTextWithImage -> return false
        }

        val oldIsScheduled = this.isScheduled
        when {
            oldIsScheduled != other.isScheduled -> return false
        }

        val oldTaskOwnerId = this.taskOwnerId
        val otherTaskOwnerId = other.taskOwnerId
        when {
            !TextUtils.equals(oldTaskOwnerId, otherTaskOwnerId) -> return false
        }

        val oldTaskTitle = this.taskTitle
        val otherTaskTitle = other.taskTitle
        when {
            !TextUtils.equals(oldTaskTitle, otherTaskTitle) -> return false
        }

        val oldCardValue = this.card
        val otherCardValue = other.card
        when {
            !ObjectUtils.equals(
                oldCardValue,
                otherCardValue
            ) -> return false
        }

        val oldCardInfoBundle = this.cardBundle
        val otherCardInfoBundle = other.cardBundle
        when {
            !ObjectUtils.equals(
                oldCardInfoBundle,
                otherCardInfoBundle
            ) -> return false
        }

        val oldCardInfoEntry = this.cardInfoEntry
        val otherCardInfoEntry = other.cardInfoEntry
        when {
            !ObjectUtils.equals(
                oldCardInfoEntry,
                otherCardInfoEntry
            ) -> return false
        }

        val oldGroup = this.group?.id
        val newGroup = other.group?.id
        when {
            !TextUtils.equals(oldGroup, newGroup) -> return false
        }

        val oldStoryType = this.storyType
        val newStoryType = other.storyType
        when {
            oldStoryType !== newStoryType -> return false
        }

        when {
            // Without a story, only the message senders are compared, and only when both messages
            // exist. isSameCreator throws if either message has no sender.
            oldStoryType == null -> {
                val thisMessage = message
                val otherMessage = other.message
                val msgCreatorChanged = thisMessage != null
                    && otherMessage != null
                    && !this.isSameCreator(other, thisMessage.sender, otherMessage.sender)
                when {
                    msgCreatorChanged -> return false
                }
            }
            else -> {
                val thisMessage = message
                val otherMessage = other.message
                when {
                    // The two story types are equal and non-null here, which already requires both
                    // messages to carry a story. The throw guards the !! operators below.
                    thisMessage?.talvaLio == null || otherMessage?.talvaLio == null -> {
                        throw IllegalStateException("impossible")
                    }
                }
                val story = thisMessage!!.talvaLio!!
                val otherStory = otherMessage!!.talvaLio!!
                when (oldStoryType) {
                    TalvaLio.StoryType.USER_THANKS -> {
                        val creatorChanged =
                            !this.isSameCreator(other, story.owner, otherStory.owner)
                        when {
                            creatorChanged -> return false
                        }
                        val targetIdChanged =
                            !this.isSameCreator(other, story.member, otherStory.member)
                        when {
                            targetIdChanged -> return false
                        }
                    }

                    TalvaLio.StoryType.SCHEDULE_THANKS -> {
                        val targetIdChanged =
                            !this.isSameCreator(other, story.target, otherStory.target)
                        when {
                            targetIdChanged -> return false
                        }
                        // For shift-based stories both items must have a shift or both must lack
                        // one. When neither has one, the rows are reported as different.
                        val oldHasShiftThanks = this.shift != null
                        val hasShiftThanks = other.shift != null
                        when {
                            oldHasShiftThanks == hasShiftThanks -> {}
                            else -> return false
                        }
                        when {
                            !oldHasShiftThanks -> return false
                        }

                        val oldShiftOwnerId = shift!!.owner
                        val otherShiftOwnerId = other.shift!!.owner
                        val taskOwnerChanged =
                            !this.isSameCreator(other, oldShiftOwnerId, otherShiftOwnerId)
                        when {
                            taskOwnerChanged -> return false
                        }
                    }

                    TalvaLio.StoryType.USER_JOIN_ORGANIZATION -> {
                        val userChanged =
                            !this.isSameCreator(other, story.user, otherStory.user)
                        when {
                            userChanged -> return false
                        }

                        val oldNote = this.note
                        val note = other.note
                        when {
                            !TextUtils.equals(oldNote, note) -> return false
                        }
                    }

                    TalvaLio.StoryType.USER_CHECK_IN -> {
                        val userChanged =
                            !this.isSameCreator(other, story.user, otherStory.user)
                        when {
                            userChanged -> return false
                        }
                    }

                    // Task stories follow the same rule: both need a task, and then the owner's
                    // identity and state and the completion status must match. The reminder branch
                    // below also compares the title and the story's author.
                    TalvaLio.StoryType.TASK -> {
                        val oldHasTask = this.task != null
                        val hasTask = other.task != null
                        when {
                            oldHasTask == hasTask -> {}
                            else -> return false
                        }
                        when {
                            !oldHasTask -> return false
                        }

                        val oldTaskOwner = task!!.owner
                        val otherTaskOwner = other.task!!.owner
                        val taskOwnerChanged =
                            !this.isSameCreator(other, oldTaskOwner, otherTaskOwner)
                        when {
                            taskOwnerChanged -> return false
                        }

                        val oldTaskCompletionStatus = this.taskCompletionStatus
                        val taskCompletionStatus = other.taskCompletionStatus
                        val sameTaskStatus = (oldTaskCompletionStatus === taskCompletionStatus)
                        when {
                            !sameTaskStatus -> return false
                        }
                    }

                    TalvaLio.StoryType.TASK_REMINDER -> {
                        val oldTaskReminderType = story.storyType
                        val otherTaskReminderType = otherStory.storyType
                        when {
                            oldTaskReminderType !== otherTaskReminderType -> return false
                        }

                        val oldHasTask = this.task != null
                        val hasTask = other.task != null
                        when {
                            oldHasTask == hasTask -> {}
                            else -> return false
                        }
                        when {
                            !oldHasTask -> return false
                        }

                        val oldReminderTaskTitle = this.taskTitle
                        val otherReminderTaskTitle = other.taskTitle
                        val sameTaskTitle = TextUtils.equals(oldReminderTaskTitle, otherReminderTaskTitle)
                        when {
                            !sameTaskTitle -> return false
                        }

                        val oldTaskCompletionStatus = this.taskCompletionStatus
                        val taskCompletionStatus = other.taskCompletionStatus
                        val sameTaskStatus = (oldTaskCompletionStatus === taskCompletionStatus)
                        when {
                            !sameTaskStatus -> return false
                        }

                        val oldReminderAuthor = story.author
                        val otherReminderAuthor = otherStory.author
                        val reminderCmp = this.isSameCreator(other, oldReminderAuthor, otherReminderAuthor)
                        when {
                            !reminderCmp -> return false
                        }
                    }

                    TalvaLio.StoryType.GOLD_STAR_AWARDED -> {
                        val creatorChanged =
                            !this.isSameCreator(other, story.creator, otherStory.creator)
                        when {
                            creatorChanged -> return false
                        }
                        val assigneeChanged =
                            !this.isSameCreator(other, story.assignee, otherStory.assignee)
                        when {
                            assigneeChanged -> return false
                        }
                        val countChanged = this.storyCount != other.storyCount
                        when {
                            countChanged -> return false
                        }
                    }

                    // Document stories require a document on both sides and throw
                    // IllegalStateException otherwise. They then compare the document ids and the
                    // uploader.
                    TalvaLio.StoryType.DOCUMENT_UPLOADED -> {
                        when {
                            story.document == null || otherStory.document == null ->
                                throw IllegalStateException("documentId == null")
                        }
                        val oldDocumentId = story.document!!.id
                        val otherDocumentId = otherStory.document!!.id
                        when {
                            !TextUtils.equals(oldDocumentId, otherDocumentId) -> return false
                        }
                        val oldUploaderId = story.uploader
                        val otherUploaderId = otherStory.uploader
                        val uploaderChanged =
                            !this.isSameCreator(other, oldUploaderId, otherUploaderId)
                        when {
                            uploaderChanged -> return false
                        }
                    }

                    // Install stories compare the addon id, whether an addon object is present,
                    // and the message text rendered by MessageTextHelper.
                    TalvaLio.StoryType.INTEGRATION_INSTALLED -> {
                        val oldAddonId = story.addonId
                        val newAddonId = otherStory.addonId
                        when {
                            !TextUtils.equals(oldAddonId, newAddonId) -> return false
                        }
                        when {
                            (addon == null) != (other.addon == null) -> return false
                        }
                        val oldMessage = MessageTextHelper.getText(thisMessage)
                        val newMessage = MessageTextHelper.getText(otherMessage)
                        when {
                            !TextUtils.equals(oldMessage, newMessage) -> return false
                        }
                    }

                    // Schedule stories require a shift on both items and compare whether it is
                    // scheduled, its owner, and the formatted shift time, which depends on both
                    // time zones.
                    TalvaLio.StoryType.SCHEDULE_CREATED -> {
                        val oldShiftIsScheduled = shift != null
                        val shiftIsScheduled = other.shift != null
                        when {
                            oldShiftIsScheduled == shiftIsScheduled -> {}
                            else -> return false
                        }
                        when {
                            !oldShiftIsScheduled -> return false
                        }

                        val oldIsScheduled = shift!!.isScheduled
                        val wasScheduled = other.shift!!.isScheduled
                        when {
                            oldIsScheduled != wasScheduled -> return false
                        }
                        when {
                            !this.isSameCreator(
                                other,
                                shift.owner,
                                other.shift.owner
                            ) -> return false
                        }
                        when {
                            !TextUtils.equals(messageTimeText, other.messageTimeText) -> return false
                        }
                    }

                    TalvaLio.StoryType.FEED_STORY_ERROR -> {
                        val oldError = story.errorMessage
                        val otherError = otherStory.errorMessage
                        val errorChanged = !TextUtils.equals(oldError, otherError)
                        when {
                            errorChanged -> return false
                        }
                    }
                    else -> {
                    }
                }
            }
        }

        // A different number of user keys means placeholders were added or removed, so the rows
        // count as different even when every compared user state matches.
        val userSizeChanged = this.userMap.keys.size != other.userMap.keys.size
        when {
            userSizeChanged -> return false
        }

        return true
    }

    /**
     * A missing key gives null on that side, so comparing a tracked user with one that was never
     * referenced is left to UserUtils.isSameState.
     */
    private fun isSameUserState(other: InboxEntryListViewItem, userId: String): Boolean {
        val oldUser = this.userMap[userId]
        val newUser = other.userMap[userId]
        return UserUtils.isSameState(oldUser, newUser)
    }

    /**
     * Both references must be present, because a null one throws IllegalStateException. Different
     * ids return false before the empty check, so only two equal but empty ids throw.
     */
    private fun isSameCreator(
        other: InboxEntryListViewItem,
        oldActor: EntityReference?,
        otherActor: EntityReference?
    ): Boolean {
        if (oldActor == null || otherActor == null) {
            throw IllegalStateException("null creator")
        }
        if (!TextUtils.equals(oldActor.id, otherActor.id)) {
            return false
        }
        if (TextUtils.isEmpty(oldActor.id) || TextUtils.isEmpty(otherActor.id)) {
            throw IllegalStateException("missing user id's")
        }
        // Equal ids still count as different when the user's resolved state differs between the
        // two items' user maps.
        return this.isSameUserState(other, oldActor.id)
    }

    /**
     * Orders by section first. Ties within a section are broken by ObjectUtils.compare on the two inbox entries.
     */
    override fun compareTo(other: InboxEntryListViewItem): Int {
        when {
            this === other -> return 0
        }
        // Kotlin enums compare in declaration order, so ON_SITE sorts before PINNED, VISIBLE and
        // ARCHIVED. Example: a PINNED row compared with an ARCHIVED row gives a negative result
        // without looking at the entries.
        val compared = this.sortSection.compareTo(other.sortSection)
        when {
            compared == 0 -> return ObjectUtils.compare(inboxEntry, other.inboxEntry)
            else -> return compared
        }
    }

    /**
     * Includes unresolved keys, so hasUsers is true as soon as any id has been referenced, even if
     * no user has been supplied yet.
     */
    override val userIds: Set<String>
        get() {
            return userMap.keys
        }

    override val hasUsers: Boolean
        get() {
            return userMap.isNotEmpty()
        }

    override fun equals(other: Any?): Boolean {
        when {
            this === other -> return true
        }
        when {
            // The class must match exactly, so a subclass instance is never equal. Two items with
            // equal inbox entries are equal whatever their message, card or users.
            other == null || other.javaClass != InboxEntryListViewItem::class.java -> return false
        }
        val that = other as InboxEntryListViewItem
        return ObjectUtils.equals(inboxEntry, that.inboxEntry)
    }

    override fun hashCode(): Int {
        return inboxEntry.hashCode()
    }

    /**
     * Row callbacks, each receiving the affected item; onItemLongPress returns a Boolean.
     */
    interface Listener {

        fun onRefresh()

        fun onItemAction(
            viewHolder: SearchAdapter,
            item: InboxEntryListViewItem,
            menuItemId: Int
        )

        fun onItemLongPress(item: InboxEntryListViewItem): Boolean

        fun onItemSelected(item: InboxEntryListViewItem)

        fun onItemDismissed(item: InboxEntryListViewItem)
    }

    /**
     * The declaration order is the primary sort order used by compareTo, and sortSection picks the
     * value for each item.
     */
    enum class Section {
        ON_SITE,
        PINNED,
        VISIBLE,
        ARCHIVED
    }

}
