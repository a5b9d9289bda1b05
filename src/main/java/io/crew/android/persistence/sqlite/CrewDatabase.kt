/*
 * Declares the app's Room database. The annotation lists the entity classes that become tables and
 * the schema version, and Room generates a concrete subclass whose abstract accessors return
 * generated DAO implementations. Callers get an instance through create and then reach tables only
 * through those DAOs. Column types Room cannot store directly pass through Converters. Any change
 * to an entity's columns needs a version bump, or Room fails when it opens a database whose stored
 * schema hash differs from the compiled one.
 */
package io.crew.android.persistence.sqlite

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import app.data.dao.AddonDao
import app.data.dao.AvailabilityDao
import app.data.dao.CalendarItemDao
import app.data.dao.CardDao
import app.data.dao.ConversationDao
import app.data.dao.DocumentCacheDao
import app.data.dao.DocumentDao
import app.data.dao.EnterpriseDao
import app.data.dao.ExperimentDao
import app.data.dao.GroupDao
import app.data.dao.InboxEntryDao
import app.data.dao.JobDao
import app.data.dao.LocationDao
import app.data.dao.MembershipDao
import app.data.dao.MembershipDao2
import app.data.dao.MembershipDao3
import app.data.dao.MembershipDao4
import app.data.dao.MessageDao
import app.data.dao.MetadataDao
import app.data.dao.MetadataDao2
import app.data.dao.MetadataQueryDao
import app.data.dao.MetadataQueryDao2
import app.data.dao.ModalMigrationDao
import app.data.dao.OrganizationAddonDao
import app.data.dao.OrganizationDao
import app.data.dao.ReadReceiptDao
import app.data.dao.RecurrenceScheduleDao
import app.data.dao.RelationshipDao
import app.data.dao.RelationshipDao2
import app.data.dao.ScheduleDao
import app.data.dao.ShiftDao
import app.data.dao.TaskActionDao
import app.data.dao.TaskDao
import app.data.dao.TimestampDao
import app.data.dao.UserDao
import app.data.dao.WeekDefinitionSummaryDao
import app.data.dao.WeeklyShiftSummaryDao
import app.database.entities.AddonEntity
import app.database.entities.AvailabilityEntity
import app.database.entities.CalendarItemActionEntity
import app.database.entities.CalendarItemEntity
import app.database.entities.CardEntity
import app.database.entities.ConversationEntity
import app.database.entities.DocumentCacheEntity
import app.database.entities.DocumentEntity
import app.database.entities.EnterpriseEntity
import app.database.entities.ExperimentEntity
import app.database.entities.GroupEntity
import app.database.entities.InboxEntryEntity
import app.database.entities.JobEntity
import app.database.entities.LocationEntity
import app.database.entities.MembershipEntity
import app.database.entities.MessageEntity
import app.database.entities.MetadataEntity
import app.database.entities.MigrationModalEntry
import app.database.entities.OrganizationAddonEntity
import app.database.entities.OrganizationEntity
import app.database.entities.ReadReceiptEntity
import app.database.entities.RecurrenceScheduleEntity
import app.database.entities.RelationshipEntity
import app.database.entities.ScheduleEntity
import app.database.entities.TaskActionEntity
import app.database.entities.TaskEntity
import app.database.entities.TimestampEntry
import app.database.entities.UserEntity
import app.database.entities.WeekDefinitionSummaryEntity
import app.database.entities.WeeklyShiftSummaryEntity
import app.persistence.converters.Converters

/**
 * Each class here becomes one table, and Room checks DAO queries against these tables at compile
 * time, so a query on an entity left out of this list does not build. Version 223 is compared with
 * the version stored in the device's file on open. A higher value here starts a migration, which
 * for this database means the destructive fallback set in create.
 */
@Database(entities = [
        AddonEntity::class,
        AvailabilityEntity::class,
        OrganizationAddonEntity::class,
        TimestampEntry::class,
        GroupEntity::class,
        ConversationEntity::class,
        LocationEntity::class,
        EnterpriseEntity::class,
        InboxEntryEntity::class,
        MembershipEntity::class,
        MetadataEntity::class,
        MessageEntity::class,
        ReadReceiptEntity::class,
        RelationshipEntity::class,
        UserEntity::class,
        OrganizationEntity::class,
        CalendarItemEntity::class,
        ScheduleEntity::class,
        WeeklyShiftSummaryEntity::class,
        WeekDefinitionSummaryEntity::class,
        RecurrenceScheduleEntity::class,
        TaskEntity::class,
        TaskActionEntity::class,
        CalendarItemActionEntity::class,
        CardEntity::class,
        DocumentEntity::class,
        DocumentCacheEntity::class,
        ExperimentEntity::class,
        JobEntity::class,
        MigrationModalEntry::class
        ], version = 223)
/**
 * Registers the converter class for every entity and DAO of this database. Its functions are used
 * wherever a field or query parameter has a type Room has no built-in mapping for.
 */
@TypeConverters(Converters::class)
abstract class CrewDatabase: RoomDatabase() {
    /**
     * Room's generated subclass implements each of these accessors. All DAOs taken from one
     * database instance share its connections and transactions, so work spanning several DAOs can
     * run in a single transaction on that instance.
     */
    abstract fun recurrenceScheduleDao(): RecurrenceScheduleDao
    abstract fun relationshipDao2(): RelationshipDao2
    abstract fun scheduleDao(): ScheduleDao
    abstract fun modalMigrationDao(): ModalMigrationDao
    abstract fun taskActionDao(): TaskActionDao
    abstract fun taskDao(): TaskDao
    abstract fun timestampDao(): TimestampDao
    abstract fun userDao(): UserDao
    abstract fun relationshipDao(): RelationshipDao
    abstract fun weekDefinitionSummaryDao(): WeekDefinitionSummaryDao
    abstract fun weeklyShiftSummaryDao(): WeeklyShiftSummaryDao
    abstract fun addonDao(): AddonDao
    abstract fun availabilityDao(): AvailabilityDao
    abstract fun shiftDao(): ShiftDao
    abstract fun calendarItemDao(): CalendarItemDao
    abstract fun cardDao(): CardDao
    abstract fun conversationDao(): ConversationDao
    abstract fun metadataQueryDao2(): MetadataQueryDao2
    abstract fun membershipDao3(): MembershipDao3
    abstract fun documentCacheDao(): DocumentCacheDao
    abstract fun documentDao(): DocumentDao
    abstract fun enterpriseDao(): EnterpriseDao
    abstract fun experimentDao(): ExperimentDao
    abstract fun groupDao(): GroupDao
    abstract fun metadataDao2(): MetadataDao2
    abstract fun membershipDao2(): MembershipDao2
    abstract fun inboxEntryDao(): InboxEntryDao
    abstract fun jobDao(): JobDao
    abstract fun locationDao(): LocationDao
    abstract fun membershipDao4(): MembershipDao4
    abstract fun messageDao(): MessageDao
    abstract fun metadataDao(): MetadataDao
    abstract fun organizationAddonDao(): OrganizationAddonDao
    abstract fun organizationDao(): OrganizationDao
    abstract fun membershipDao(): MembershipDao
    abstract fun metadataQueryDao(): MetadataQueryDao
    abstract fun readReceiptDao(): ReadReceiptDao

    companion object {
        /**
         * Builds a new database instance over the file crew_main.db in the app's database
         * directory. Callers should build it once and share it, because separate instances on the
         * same file each keep their own connections and change tracking.
         * fallbackToDestructiveMigration makes Room drop and recreate all tables when no migration
         * covers the step from the stored version to 223, so every stored row is lost on such an
         * upgrade. build does not open the file; the first database access does, and Room rejects
         * queries on the main thread by default.
         */
        fun create(context: Context): CrewDatabase =
                Room.databaseBuilder(context,
                        CrewDatabase::class.java,
                        "crew_main.db")
                        .fallbackToDestructiveMigration()
                        .build()
    }


}
