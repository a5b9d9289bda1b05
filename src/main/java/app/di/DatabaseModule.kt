/*
 * Wires the app's storage layer into Dagger: one CrewDatabase per component, built from the
 * injected Context, from which every DAO provider below takes its DAO. Alongside the DAOs it binds
 * the entity-operation plumbing, namely two separate PublishRelay instances for EntityOperation
 * values, an Observable view of the first, and EntityOperationProcessor bound to
 * DaoOperationExecutor, plus a single-thread Executor. Every provider is @Singleton, so each
 * method runs at most once per component and later injections receive the cached result. Dagger
 * resolves providers by type, not by their order in the class, so reordering methods changes
 * nothing.
 */
package app.di

import android.content.Context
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
import app.data.dao.MembershipDao4
import app.data.dao.MembershipDao2
import app.data.dao.MembershipDao3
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
import app.entityoperation.DaoOperationExecutor
import app.entityoperation.EntityOperation
import app.entityoperation.EntityOperationProcessor
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.core.Observable
import io.crew.android.persistence.sqlite.CrewDatabase
import javax.inject.Singleton
import com.jakewharton.rxrelay3.PublishRelay
import com.jakewharton.rxrelay3.Relay
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Dagger allows one binding per type in a component, so a second provider for any of these return
 * types, here or in another installed module, fails the build with a duplicate binding error.
 */
@Module
class DatabaseModule {

    /**
     * Context has no provider in this module, so the component that installs it must bind Context
     * elsewhere or Dagger reports a missing binding at compile time.
     */
    @Provides
    @Singleton
    fun provideCrewDatabase(
        context: Context
    ): CrewDatabase {
        // Nothing in this module closes the database; the scoped instance stays in use for as long
        // as the component holding it.
        return CrewDatabase.create(context)
    }

    /**
     * PublishRelay delivers an item only to observers subscribed when accept is called, with no
     * replay, so a later subscriber misses earlier operations; as a relay it never emits
     * onComplete or onError, so no subscriber is torn down by a terminal event.
     */
    @Provides
    @Singleton
    fun createEntityEventRelay(): PublishRelay<EntityOperation> {
        // This object is bound under two types. It is bound here as PublishRelay, and it is returned again
        // by provideEntityEventStream as Observable.
        return PublishRelay.create()
    }

    /**
     * Consumers injecting Observable get a type with no accept method, so through this binding
     * they can only subscribe.
     */
    @Provides
    @Singleton
    fun provideEntityEventStream(
        entityEventRelay: PublishRelay<EntityOperation>,
    ): Observable<EntityOperation> {
        // This returns the injected relay object itself, not a copy or a new instance. Whatever is
        // pushed through the PublishRelay binding is what Observable consumers see.
        return entityEventRelay
    }

    /**
     * Relay<EntityOperation> and PublishRelay<EntityOperation> are different keys to Dagger even
     * though the runtime class is the same, which is why both bindings can coexist without a
     * duplicate-binding error.
     */
    @Provides
    @Singleton
    fun provideEntityOperationRelay(): Relay<EntityOperation> {
        // This calls PublishRelay.create() a second time. The Relay binding is a separate object from the one
        // bound as PublishRelay and Observable, so items sent to one are not seen through the other.
        return PublishRelay.create()
    }

    @Provides
    @Singleton
    fun provideOperationExecutor(
        operationExecutor: DaoOperationExecutor,
    ): EntityOperationProcessor {
        // EntityOperationProcessor is bound to DaoOperationExecutor. Changing the implementation here changes
        // it for every class that injects EntityOperationProcessor.
        return operationExecutor
    }

    /**
     * Tasks submitted to this Executor run one at a time on a single worker thread in submission
     * order, so they never overlap, and a long task delays every task queued after it.
     */
    @Provides
    @Singleton
    fun provideDatabaseExecutor(): Executor {
        // The worker comes from the default thread factory as a non-daemon thread, and no code
        // here shuts the executor down.
        return Executors.newSingleThreadExecutor()
    }

    @Provides
    @Singleton
    fun provideAddonDao(crewDatabase: CrewDatabase): AddonDao {
        return crewDatabase.addonDao()
    }

    @Provides
    @Singleton
    fun provideAvailabilityDao(crewDatabase: CrewDatabase): AvailabilityDao {
        return crewDatabase.availabilityDao()
    }

    @Provides
    @Singleton
    fun provideShiftDao(crewDatabase: CrewDatabase): ShiftDao {
        return crewDatabase.shiftDao()
    }

    @Provides
    @Singleton
    fun provideCalendarItemDao(crewDatabase: CrewDatabase): CalendarItemDao {
        return crewDatabase.calendarItemDao()
    }

    @Provides
    @Singleton
    fun provideCardDao(crewDatabase: CrewDatabase): CardDao {
        return crewDatabase.cardDao()
    }

    @Provides
    @Singleton
    fun provideConversationDao(crewDatabase: CrewDatabase): ConversationDao {
        return crewDatabase.conversationDao()
    }

    @Provides
    @Singleton
    fun provideMetadataQueryDao(crewDatabase: CrewDatabase): MetadataQueryDao {
        return crewDatabase.metadataQueryDao()
    }

    /**
     * The four Membership DAO providers are spread through the class rather than grouped, so find
     * the one to change by its return type.
     */
    @Provides
    @Singleton
    fun provideMembershipDao(crewDatabase: CrewDatabase): MembershipDao {
        return crewDatabase.membershipDao()
    }

    @Provides
    @Singleton
    fun provideDocumentCacheDao(crewDatabase: CrewDatabase): DocumentCacheDao {
        return crewDatabase.documentCacheDao()
    }

    @Provides
    @Singleton
    fun provideDocumentDao(crewDatabase: CrewDatabase): DocumentDao {
        return crewDatabase.documentDao()
    }

    @Provides
    @Singleton
    fun provideEnterpriseDao(crewDatabase: CrewDatabase): EnterpriseDao {
        return crewDatabase.enterpriseDao()
    }

    @Provides
    @Singleton
    fun provideExperimentDao(crewDatabase: CrewDatabase): ExperimentDao {
        return crewDatabase.experimentDao()
    }

    @Provides
    @Singleton
    fun provideGroupDao(crewDatabase: CrewDatabase): GroupDao {
        return crewDatabase.groupDao()
    }

    @Provides
    @Singleton
    fun provideMetadataDao(crewDatabase: CrewDatabase): MetadataDao {
        return crewDatabase.metadataDao()
    }

    @Provides
    @Singleton
    fun provideMembershipDao4(crewDatabase: CrewDatabase): MembershipDao4 {
        // MembershipDao, MembershipDao2, MembershipDao3 and MembershipDao4 are distinct types with
        // their own accessors. Each provider must call the accessor whose return type matches its
        // declared type. The same rule applies to the MetadataDao, MetadataQueryDao and
        // RelationshipDao variants.
        return crewDatabase.membershipDao4()
    }

    @Provides
    @Singleton
    fun provideInboxEntryDao(crewDatabase: CrewDatabase): InboxEntryDao {
        return crewDatabase.inboxEntryDao()
    }

    @Provides
    @Singleton
    fun provideJobDao(crewDatabase: CrewDatabase): JobDao {
        return crewDatabase.jobDao()
    }

    @Provides
    @Singleton
    fun provideLocationDao(crewDatabase: CrewDatabase): LocationDao {
        return crewDatabase.locationDao()
    }

    @Provides
    @Singleton
    fun provideMembershipDao2(crewDatabase: CrewDatabase): MembershipDao2 {
        return crewDatabase.membershipDao2()
    }

    @Provides
    @Singleton
    fun provideMessageDao(crewDatabase: CrewDatabase): MessageDao {
        return crewDatabase.messageDao()
    }

    @Provides
    @Singleton
    fun provideMetadataDao2(crewDatabase: CrewDatabase): MetadataDao2 {
        return crewDatabase.metadataDao2()
    }

    @Provides
    @Singleton
    fun provideOrganizationAddonDao(crewDatabase: CrewDatabase): OrganizationAddonDao {
        return crewDatabase.organizationAddonDao()
    }

    @Provides
    @Singleton
    fun provideOrganizationDao(crewDatabase: CrewDatabase): OrganizationDao {
        return crewDatabase.organizationDao()
    }

    @Provides
    @Singleton
    fun provideMembershipDao3(crewDatabase: CrewDatabase): MembershipDao3 {
        return crewDatabase.membershipDao3()
    }

    @Provides
    @Singleton
    fun provideMetadataQueryDao2(crewDatabase: CrewDatabase): MetadataQueryDao2 {
        return crewDatabase.metadataQueryDao2()
    }

    @Provides
    @Singleton
    fun provideReadReceiptDao(crewDatabase: CrewDatabase): ReadReceiptDao {
        return crewDatabase.readReceiptDao()
    }

    @Provides
    @Singleton
    fun provideRecurrenceScheduleDao(crewDatabase: CrewDatabase): RecurrenceScheduleDao {
        return crewDatabase.recurrenceScheduleDao()
    }

    @Provides
    @Singleton
    fun provideRelationshipDao2(crewDatabase: CrewDatabase): RelationshipDao2 {
        return crewDatabase.relationshipDao2()
    }

    @Provides
    @Singleton
    fun provideScheduleDao(crewDatabase: CrewDatabase): ScheduleDao {
        return crewDatabase.scheduleDao()
    }

    @Provides
    @Singleton
    fun provideModalMigrationDao(crewDatabase: CrewDatabase): ModalMigrationDao {
        return crewDatabase.modalMigrationDao()
    }

    @Provides
    @Singleton
    fun provideTaskActionDao(crewDatabase: CrewDatabase): TaskActionDao {
        return crewDatabase.taskActionDao()
    }

    @Provides
    @Singleton
    fun provideTaskDao(crewDatabase: CrewDatabase): TaskDao {
        return crewDatabase.taskDao()
    }

    @Provides
    @Singleton
    fun provideTimestampDao(crewDatabase: CrewDatabase): TimestampDao {
        return crewDatabase.timestampDao()
    }

    @Provides
    @Singleton
    fun provideUserDao(crewDatabase: CrewDatabase): UserDao {
        return crewDatabase.userDao()
    }

    @Provides
    @Singleton
    fun provideRelationshipDao(crewDatabase: CrewDatabase): RelationshipDao {
        return crewDatabase.relationshipDao()
    }

    @Provides
    @Singleton
    fun provideWeekDefinitionSummaryDao(crewDatabase: CrewDatabase): WeekDefinitionSummaryDao {
        return crewDatabase.weekDefinitionSummaryDao()
    }

    @Provides
    @Singleton
    fun provideWeeklyShiftSummaryDao(crewDatabase: CrewDatabase): WeeklyShiftSummaryDao {
        // Adding a DAO means adding an accessor to CrewDatabase and a provider here; a DAO type
        // that is injected somewhere but has no provider in any module fails the Dagger build.
        return crewDatabase.weeklyShiftSummaryDao()
    }

}
