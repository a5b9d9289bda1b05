/*
 * Lets Room keep model objects and enums in single text columns. Most methods write an object as
 * JSON with one Gson instance and read it back into its class; enums are stored by constant name;
 * AddOn and Card go through their own readers. Room picks a method by its parameter and return
 * types, so each stored type needs a converter for every direction its columns are written or
 * read. The JSON shape follows each model's field names or SerializedName keys, so renaming them
 * changes what already-stored rows read back as.
 */
package app.persistence.converters

import androidx.room.TypeConverter
import app.calendar.CalendarItem
import app.calendar.CalendarItemNote
import app.calendar.Shoutout
import app.calendar.WeekTimeStats
import app.calendar.WorkPeriod
import app.database.entities.ModalDataEntry
import app.entity.metadata.ConversationMetadata
import app.entity.metadata.GroupMetadata
import app.entity.metadata.Membership
import app.experiment.Experiment
import app.files.FileInfo
import app.files.FileRecord
import app.group.Group
import app.inbox.model.InboxEntry
import app.job.model.Job
import app.membership.ConversationConnection
import app.membership.ConversationMembership
import app.membership.GroupMembership
import app.membership.MembershipModel
import app.membership.OrganizationMetadata
import app.message.model.MessageImage
import app.messages.ops.ReadReceipt
import app.model.User
import app.org.Organization
import app.store.Task
import app.store.TaskAction
import addon.AddOn
import addon.OrganizationAddOn
import availability.Availability
import com.google.gson.Gson
import conversation.Connection
import conversation.Conversation
import content.theme.Enterprise
import io.crew.android.models.calendaritems.CalendarItemStatus
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.models.calendaritems.RecurrenceSchedule
import io.crew.android.models.card.Card
import io.crew.android.models.entity.EntityType
import io.crew.android.models.message.Message
import io.crew.android.persistence.operations.EntityOperationType
import location.LocationRecord

/**
 * The only state is the gson field, so every method gives the same output for the same input.
 */
class Converters {

    /**
     * Gson in its default configuration: it uses field names unless a SerializedName key overrides
     * them, leaves null fields out when writing, and skips transient fields.
     */
    private val gson = Gson()

    /**
     * Serializes by the receiver's runtime class, so a subclass instance is written with its own
     * fields. Reading back uses only the class passed to fromJson.
     */
    private fun Any.toJson(): String {
        return gson.toJson(this)
    }

    /**
     * Gson returns null for the text null, and it throws rather than returning null on malformed
     * JSON, which makes the Room read fail.
     */
    @TypeConverter
    fun toUser(json: String): User? {
        return gson.fromJson(json, User::class.java)
    }
    @TypeConverter
    fun fromUser(entity: User): String = entity.toJson()

    /**
     * A null FileInfo becomes a null column rather than the JSON text null, because the ?.
     * operator skips toJson.
     */
    @TypeConverter
    fun fromFileInfo(fileInfo: FileInfo?): String? {
        return fileInfo?.toJson()
    }

    @TypeConverter
    fun toFileInfo(json: String): FileInfo? {
        return gson.fromJson(json, FileInfo::class.java)
    }

    @TypeConverter
    fun fromFileRecord(fileRecord: FileRecord?): String? {
        return fileRecord?.toJson()
    }

    @TypeConverter
    fun toFileRecord(json: String): FileRecord? {
        return gson.fromJson(json, FileRecord::class.java)
    }

    @TypeConverter
    fun toJob(json: String): Job? {
        return gson.fromJson(json, Job::class.java)
    }

    /**
     * Like fromFileInfo, a null Job stores a null column.
     */
    @TypeConverter
    fun fromJob(entity: Job?): String? {
        return entity?.toJson()
    }

    @TypeConverter
    fun toGroup(json: String): Group? {
        return gson.fromJson(json, Group::class.java)
    }

    @TypeConverter
    fun fromGroup(entity: Group): String {
        return entity.toJson()
    }

    @TypeConverter
    fun toEnterprise(json: String): Enterprise? {
        return gson.fromJson(json, Enterprise::class.java)
    }

    @TypeConverter
    fun fromEnterprise(entity: Enterprise): String {
        return entity.toJson()
    }

    @TypeConverter
    fun toMessage(json: String): Message? {
        return gson.fromJson(json, Message::class.java)
    }

    @TypeConverter
    fun fromMessage(entity: Message): String {
        return entity.toJson()
    }

    @TypeConverter
    fun fromMessageImage(messageImage: MessageImage?): String? {
        return messageImage?.toJson()
    }

    /**
     * The parameter accepts null, and gson.fromJson returns null for a null string, so a null
     * column reads back as a null MessageImage.
     */
    @TypeConverter
    fun toMessageImage(json: String?): MessageImage? {
        return gson.fromJson(json, MessageImage::class.java)
    }

    @TypeConverter
    fun toReadReceipt(json: String): ReadReceipt? {
        return gson.fromJson(json, ReadReceipt::class.java)
    }

    @TypeConverter
    fun fromReadReceipt(entity: ReadReceipt): String = entity.toJson()

    @TypeConverter
    fun toRecurrenceSchedule(json: String): RecurrenceSchedule? =
        gson.fromJson(json, RecurrenceSchedule::class.java)

    @TypeConverter
    fun fromRecurrenceSchedule(entity: RecurrenceSchedule): String = entity.toJson()

    @TypeConverter
    fun toGroupMetadata(json: String): GroupMetadata? {
        return gson.fromJson(json, GroupMetadata::class.java)
    }

    @TypeConverter
    fun toGroupMembership(json: String): GroupMembership? {
        return gson.fromJson(json, GroupMembership::class.java)
    }

    @TypeConverter
    fun toMembership(json: String): Membership? {
        return gson.fromJson(json, Membership::class.java)
    }

    @TypeConverter
    fun fromMembership(entity: Membership): String {
        return entity.toJson()
    }

    @TypeConverter
    fun fromShoutout(entity: Shoutout): String {
        return entity.toJson()
    }

    @TypeConverter
    fun toShoutout(json: String): Shoutout? {
        return gson.fromJson(json, Shoutout::class.java)
    }

    @TypeConverter
    fun toConversationMetadata(json: String): ConversationMetadata? {
        return gson.fromJson(json, ConversationMetadata::class.java)
    }

    @TypeConverter
    fun toInboxEntry(json: String): InboxEntry? {
        return gson.fromJson(json, InboxEntry::class.java)
    }

    @TypeConverter
    fun toConversationConnection(json: String): ConversationConnection? {
        return gson.fromJson(json, ConversationConnection::class.java)
    }

    @TypeConverter
    fun toConnection(json: String): Connection? {
        return gson.fromJson(json, Connection::class.java)
    }

    @TypeConverter
    fun fromConnection(entity: Connection): String {
        return entity.toJson()
    }

    @TypeConverter
    fun fromInboxEntry(entity: InboxEntry): String {
        return entity.toJson()
    }

    @TypeConverter
    fun fromModalData(entry: ModalDataEntry): String {
        return entry.toJson()
    }

    @TypeConverter
    fun toModalData(json: String): ModalDataEntry? {
        return gson.fromJson(json, ModalDataEntry::class.java)
    }

    /**
     * The fully qualified name is needed because the imported OrganizationMetadata is
     * app.membership.OrganizationMetadata, which toMembershipOrganizationMetadata reads.
     */
    @TypeConverter
    fun toOrganizationMetadata(json: String): app.entity.metadata.OrganizationMetadata? {
        return gson.fromJson(
            json,
            app.entity.metadata.OrganizationMetadata::class.java
        )
    }

    @TypeConverter
    fun toMembershipModel(json: String): MembershipModel? {
        return gson.fromJson(json, MembershipModel::class.java)
    }

    @TypeConverter
    fun fromMembershipModel(entity: MembershipModel) = entity.toJson()

    @TypeConverter
    fun toWorkPeriod(json: String): WorkPeriod? {
        return gson.fromJson(json, WorkPeriod::class.java)
    }

    @TypeConverter
    fun fromWorkPeriod(entity: WorkPeriod) = entity.toJson()

    @TypeConverter
    fun toWeekTimeStats(json: String): WeekTimeStats? {
        return gson.fromJson(json, WeekTimeStats::class.java)
    }

    @TypeConverter
    fun fromWeekTimeStats(entity: WeekTimeStats) = entity.toJson()

    /**
     * The two metadata readers take the same String parameter and differ only in their return
     * class, which is how Room tells them apart.
     */
    @TypeConverter
    fun toMembershipOrganizationMetadata(json: String): OrganizationMetadata? {
        return gson.fromJson(json, OrganizationMetadata::class.java)
    }
/**
 * Uses the shared gson, unlike AddOn, whose reader goes through AddOn.gson.
 */
@TypeConverter
fun toOrganizationAddOn(json: String): OrganizationAddOn? {
    return gson.fromJson(json, OrganizationAddOn::class.java)
}

@TypeConverter
fun fromOrganizationAddOn(entity: OrganizationAddOn): String {
    return entity.toJson()
}

    @TypeConverter
    fun toLocationRecord(json: String): LocationRecord? {
        return gson.fromJson(json, LocationRecord::class.java)
    }

    @TypeConverter
    fun fromLocationRecord(entity: LocationRecord) = entity.toJson()


    @TypeConverter
    fun toConversationMembership(json: String): ConversationMembership? {
        return gson.fromJson(json, ConversationMembership::class.java)
    }


    /**
     * Writes a CalendarItemNote as JSON. Room selects it by its parameter type, so
     * toCalendarItemNote reads back what it stores.
     */
    @TypeConverter
    fun fromCalendarRecord(entity: CalendarItemNote) = entity.toJson()

    @TypeConverter
    fun toCalendarItemNote(json: String): CalendarItemNote? {
        return gson.fromJson(json, CalendarItemNote::class.java)
    }

    @TypeConverter
    fun toConversation(json: String): Conversation? {
        return gson.fromJson(json, Conversation::class.java)
    }

    @TypeConverter
    fun fromConversation(entity: Conversation) = entity.toJson()

    @TypeConverter
    fun toCalendarItem(json: String): CalendarItem? {
        return gson.fromJson(json, CalendarItem::class.java)
    }

    @TypeConverter
    fun fromCalendarItem(entity: CalendarItem) = entity.toJson()

    /**
     * Organization rows store whatever fields the class carries, including the settings and
     * availabilityLastRequestedAt values that the availability code reads after loading.
     */
    @TypeConverter
    fun fromOrganization(entity: Organization) = entity.toJson()


    @TypeConverter
    fun toOrganization(json: String): Organization? {
        return gson.fromJson(json, Organization::class.java)
    }

    /**
     * Parsing goes through AddOn.gson, so whatever that instance is configured with applies
     * on read. fromAddOn writes with the shared instance.
     */
    @TypeConverter
    fun toAddOn(json: String): AddOn {
        return AddOn.gson.fromJson(json, AddOn::class.java)
    }


    /**
     * Writing uses this class's gson and reading uses AddOn.gson, so the two must agree on the
     * JSON shape for stored add-ons to read back.
     */
    @TypeConverter
    fun fromAddOn(entity: AddOn): String = entity.toJson()

    /**
     * Stores the card's data string unchanged, with no Gson step, so the column holds whatever
     * format that field carries. A null data leaves the column null.
     */
    @TypeConverter
    fun fromCard(entity: Card): String? = entity.data

    @TypeConverter
    fun toAvailability(json: String): Availability? {
        return gson.fromJson(json, Availability::class.java)
    }

    @TypeConverter
    fun fromAvailability(entity: Availability): String {
        return entity.toJson()
    }

    /**
     * Reads the string written by fromCard through Card.parse, not Gson.
     */
    @TypeConverter
    fun toCard(json: String): Card {
        return Card.parse(json)
    }

    /**
     * The JSON shape comes from Experiment's SerializedName keys. Each Segment variation is stored
     * as a raw JsonObject tree, so any object under that key survives a round trip without a
     * matching class.
     */
    @TypeConverter
    fun toExperiment(json: String): Experiment? {
        return gson.fromJson(json, Experiment::class.java)
    }

    /**
     * Like fromFileInfo, a null Experiment stores a null column.
     */
    @TypeConverter
    fun fromExperiment(entity: Experiment?): String? {
        return entity?.toJson()
    }

    @TypeConverter
    fun toTask(json: String): Task? {
        return gson.fromJson(json, Task::class.java)
    }

    // Convert from your data type to a JSON string for Room to store
    @TypeConverter
    fun fromTask(entity: Task): String {
        return entity.toJson()
    }

    /**
     * Only the constant name is stored. If a constant is renamed after rows are written,
     * toEntityType's valueOf throws IllegalArgumentException for those rows.
     */
    @TypeConverter
    fun fromEntityType(entityType: EntityType?): String? {
        return entityType?.name
    }

    /**
     * valueOf is case-sensitive and accepts only an exact constant name, so any other text throws
     * IllegalArgumentException.
     */
    @TypeConverter
    fun toEntityType(value: String): EntityType {
        return EntityType.valueOf(value)
    }

    /**
     * Uses the same name-based scheme as fromEntityType and has the same dependence on constant
     * names.
     */
    @TypeConverter
    fun fromEntityOperationType(entityType: EntityOperationType?): String? {
        return entityType?.name
    }

    @TypeConverter
    fun toEntityOperationType(value: String): EntityOperationType {
        return EntityOperationType.valueOf(value)
    }

    /**
     * Calendar item types and statuses are written as constant names, following the same scheme as
     * the other enums here.
     */
    @TypeConverter
    fun fromCalendarItemType(calendarItemType: CalendarItemType?): String? {
        return calendarItemType?.name
    }

    @TypeConverter
    fun fromCalendarItemStatus(calendarItemStatus: CalendarItemStatus?): String? {
        return calendarItemStatus?.name
    }

    @TypeConverter
    fun toTaskAction(json: String): TaskAction? {
        return gson.fromJson(json, TaskAction::class.java)
    }

    /**
     * Paired with toTaskAction, which reads the same JSON back through the shared gson.
     */
    @TypeConverter
    fun fromTaskAction(entity: TaskAction): String {
        return entity.toJson()
    }

}
