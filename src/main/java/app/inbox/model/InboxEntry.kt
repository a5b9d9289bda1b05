/*
 * Holds one inbox entry whose fields Gson fills from the JSON keys named in each @SerializedName,
 * and exposes them through read-only getters. compareTo puts entries with a larger sortBy first
 * and breaks ties by id in ascending order. It compares ids alone when the other item is not an
 * InboxEntry. Equality depends only on id. The extension properties in InboxEntryStatus.kt read
 * getStatus() to classify entries.
 */
package app.inbox.model

import app.crew.model.CallToAction
import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import com.google.gson.annotations.SerializedName
import io.crew.android.models.conversation.ConversationType
import io.crew.android.models.inboxentry.InboxEntryImagePriorityType
import io.crew.android.models.inboxentry.InboxEntrySection
import io.crew.android.models.inboxentry.InboxEntryStatus
import io.crew.android.models.inboxentry.InboxEntryType
import io.crew.android.models.membershipmetadata.OnSiteStatus
import java.util.SortedSet

/**
 * Nothing in the class writes its private fields after their initial defaults, so they change only
 * through reflective deserialization. A field absent from the JSON keeps the default shown.
 */
class InboxEntry : TimestampedItem() {
    @SerializedName("promoId")
    private var promoId: String? = null

    @SerializedName("iconPublicId")
    private var iconPublicId: String? = null

    @SerializedName("previewText")
    private var previewText: String? = null

    @SerializedName("formattedPreviewText")
    private var formattedPreviewText: String? = null

    @SerializedName("previewPublicId")
    private var previewPublicId: String? = null

    @SerializedName("imagePriorityTypes")
    private var imagePriorityTypes: Array<InboxEntryImagePriorityType>? = null

    @SerializedName("avatarUserIds")
    private var avatarUserIds: Array<String>? = null

    @SerializedName("location")
    private var location: String? = null

    @SerializedName("needsAttention")
    private var needsAttention: Boolean = false

    @SerializedName("resourceName")
    private var resourceName: String? = null

    @SerializedName("conversationType")
    private var conversationType: ConversationType? = null

    @SerializedName("cardId")
    private var cardId: EntityReference? = null

    @SerializedName("callToAction")
    private var callToAction: CallToAction? = null

    /**
     * Defaults to an empty string when the JSON has no id. Both compareTo and equals rely on it.
     */
    @SerializedName("id")
    override var id: String = ""

    @SerializedName("createdAt")
    private var createdAt: Long = 0

    @SerializedName("updatedAt")
    override var updatedAt: Long = 0

    @SerializedName("userId")
    private var userId: EntityReference? = null

    @SerializedName("parentId")
    private var parentId: EntityReference? = null

    @SerializedName("type")
    private var type: InboxEntryType? = null

    @SerializedName("status")
    private var status: InboxEntryStatus? = null

    @SerializedName("section")
    private var section: InboxEntrySection? = null

    @SerializedName("title")
    private var title: String? = null

    @SerializedName("displayableUpdatedAt")
    private var displayableUpdatedAt: Long? = null

    /**
     * Primary sort key. A higher value sorts earlier in compareTo.
     */
    @SerializedName("sortBy")
    private var sortBy: Long = 0

    @SerializedName("conversationId")
    private var conversationId: EntityReference? = null

    @SerializedName("lastMessageId")
    private var lastMessageId: EntityReference? = null

    @SerializedName("overrideAvatarPublicId")
    private var overrideAvatarPublicId: String? = null

    @SerializedName("otherMemberUserId")
    private var otherMemberUserId: EntityReference? = null

    @SerializedName("onSiteStatus")
    private var onSiteStatus: OnSiteStatus? = null

    /**
     * The set's order comes from LastActiveUser.compareTo, so the most recent performer comes
     * first.
     */
    @SerializedName("lastActiveUsers")
    private var lastActiveUsers: SortedSet<LastActiveUser>? = null

    @SerializedName("templateId")
    private var templateId: EntityReference? = null

    @SerializedName("addOnId")
    private var addOnId: EntityReference? = null

    /**
     * With sortBy 5 against 3, result is positive and the method returns -1, so the entry with 5
     * sorts first. With equal sortBy, ids "a" and "b" give a negative result, so "a" sorts first.
     */
    override fun compareTo(other: TimestampedItem?): Int {
        val rhs = other as? InboxEntry
        return rhs?.let {
            val result = sortBy.compareTo(rhs.sortBy)
            if (result == 0) {
                // Breaks ties between equal sortBy values, so distinct ids never compare as equal
                // in a sorted collection.
                id!!.compareTo(rhs.id!!)
            } else if (result < 0) {
                1
            } else {
                -1
            }
        } ?: id!!.compareTo(other?.id ?: "")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires exactly the same runtime class, so an instance of a subclass never equals an
        // InboxEntry.
        if (other == null || this::class != other::class) return false
        other as InboxEntry

        return id == other.id
    }

    /**
     * Returns true only when status is DELETED. A null status gives false.
     */
    override fun isEditable(): Boolean = status == InboxEntryStatus.DELETED

    fun getAddOnId(): EntityReference? = addOnId
    fun getCardId(): EntityReference? = cardId
    fun getConversationId(): EntityReference? = conversationId
    fun getConversationType(): ConversationType? = conversationType
    fun getDisplayableUpdatedAt(): Long? = displayableUpdatedAt
    fun getIconPublicId(): String? = iconPublicId
    fun getImagePriorityTypes(): Array<InboxEntryImagePriorityType>? = imagePriorityTypes
    fun getLastActiveUsers(): SortedSet<LastActiveUser>? = lastActiveUsers
    fun getLastMessageId(): EntityReference? = lastMessageId
    fun getLocation(): String? = location
    fun getNeedsAttention(): Boolean = needsAttention
    fun getOtherMemberUserId(): EntityReference? = otherMemberUserId
    fun getOverrideAvatarPublicId(): String? = overrideAvatarPublicId
    fun getParentId(): EntityReference? = parentId
    fun getPreviewText(): String? = previewText
    fun getSection(): InboxEntrySection? = section
    fun getSortBy(): Long = sortBy
    fun getStatus(): InboxEntryStatus? = status
    fun getTitle(): String? = title
}
