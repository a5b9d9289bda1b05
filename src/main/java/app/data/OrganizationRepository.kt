package app.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.asFlow
import app.api.AnnouncementSettings
import app.api.ChannelCreationBody
import app.api.CreateTeamBody
import app.api.DismissCalendarPromptRequest
import app.api.DocumentSharingBody
import app.api.FeatureToggles
import app.api.GifSharingBody
import app.api.GroupsSettingsBody
import app.api.OrganizationApi
import app.api.OrganizationUpdateBody
import app.api.ProfanityFilterSettings
import app.api.ScheduleSettings
import app.api.SearchResults
import app.api.SettingsBody
import app.api.TimeZoneBody
import app.api.ToggleSettings
import app.api.toAnnouncementSettingsWrapper
import app.api.toLocationGroupsWrapper
import app.api.toDocumentSharingWrapper
import app.api.toReportSettingsWrapper
import app.api.toGifSharingWrapper
import app.api.toGroupsSettingsWrapper
import app.api.toProfanityFilterWrapper
import app.api.toScheduleSettingsWrapper
import app.api.toInviteCodeWrapper
import app.api.toLocaleWrapper
import app.api.toReportMessageWrapper
import app.data.dao.ModalMigrationDao
import app.data.dao.OrganizationDao
import app.database.entities.MigrationModalEntry
import app.livedata.EntityEventStrategy
import app.livedata.LiveUpdateRepository
import app.migration.MigrationDecisionBody
import app.migration.MigrationModal
import app.network.mapExceptionToResponse
import app.org.Invitable
import app.org.Organization
import retrofit2.Response
import api.ApiResult
import api.EntitySyncHandler
import api.successResult
import com.google.common.base.Optional
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.entity.EntityType
import io.crew.android.models.organization.StartOfWorkWeek
import io.crew.android.models.sqmigration.MigrationDecision
import java.util.concurrent.Executor
import kotlinx.coroutines.flow.Flow
import okhttp3.ResponseBody
import com.google.gson.JsonObject
import upload.toSettings

/**
 * Every mutating call here routes the webservice call through
 * apiRequestSerializer.observeEntityList under EntityType.ORGANIZATION, so its result is handled
 * as an organization entity rather than returned raw.
 */
class OrganizationRepository(
  private val organizationDao: OrganizationDao,
  private val migrationDao: ModalMigrationDao,
  private val organizationWebservice: OrganizationApi,
  private val apiRequestSerializer: EntitySyncHandler,
  executor: Executor,
  liveUpdateStrategy: EntityEventStrategy<Organization, Organization>
) : LiveUpdateRepository<Organization>(executor, liveUpdateStrategy) {

  /**
   * users and managers may be null and are passed to CreateTeamBody unchanged; the time zone is
   * the only team setting sent.
   */
  fun createOrganization(
    orgName: String,
    timeZoneName: String,
    users: Collection<Invitable>?,
    managers: Collection<String>?
  ): Single<ApiResult<Organization>> {
    val teamSettings = CreateTeamBody.TeamSettingsBody(TimeZoneBody(timeZoneName))
    val body = CreateTeamBody(orgName, teamSettings, users, managers)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.createOrganization(body)
    )
  }

  /**
   * AcceptAllOrganizations makes every organization live update match this list, whatever its id.
   */
  val allOrganizations: LiveData<out List<Organization>>
    get() = queryList({ itemProcessor ->
      executor.execute { itemProcessor(organizationDao.all) }
    }, AcceptAllOrganizations)

  fun getOrganization(organizationId: String): LiveData<Organization> {
    return queryItem({ itemProcessor ->
      executor.execute {
        // A missing row is reported as an empty list, so the item processor is still called once.
        itemProcessor(organizationDao.findById(organizationId)?.let { listOf(it) } ?: listOf())
      }
    }, OrganizationIdMatcher(organizationId))
  }

  /**
   * The matcher gets the whole ids collection, so live updates for any requested id reach this
   * list regardless of which chunk loaded it.
   */
  fun getOrganizationsByIds(ids: Collection<String>): LiveData<out List<Organization>> {
    return queryList({ itemProcessor ->
      executor.execute {
        // With no ids, one empty result is still delivered so observers are not left waiting.
        if (ids.isEmpty()) {
          itemProcessor(listOf())
        } else {
          // Query in chunks of at most 900 ids
          for (organizationIdsChunk in ids.chunked(900)) {
            // The processor is called once per chunk, not once overall; e.g. 2000 ids give chunks
            // of 900, 900 and 200, so three calls.
            itemProcessor(organizationDao.findAllByIds(organizationIdsChunk))
          }
        }
      }
    }, OrganizationIdsMatcher(ids))
  }

  fun getUserMonthlyReport(orgId: String, userId: String, month: String): Single<Response<SearchResults>> {
    return organizationWebservice.getGoldStars(orgId, userId, month).mapExceptionToResponse()
  }

  /**
   * Only a non-null mapped entry is upserted; a null one leaves the stored entry untouched.
   */
  fun refreshOrganization(orgId: String): Single<Optional<MigrationModalEntry>> {
    return organizationWebservice.getMigrationDetails(orgId)
      .flatMap { response: Response<MigrationModal> ->
        val entry = response.body()?.toSettings()
        if (entry != null) {
          migrationDao.upsert(entry)
        }
        // The entry is wrapped with fromNullable, so a null body gives an absent Optional instead
        // of null.
        Single.just(Optional.fromNullable(entry))
      }
      .onErrorResumeNext { Single.just(Optional.fromNullable(migrationDao.get())) }
  }

  fun fetchOrganization(orgId: String): Single<ApiResult<Organization>> {
    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.get(orgId)
    )
  }

  private fun updateMigrationDecision(
    organizationId: String,
    decision: MigrationDecisionBody
  ): Single<Boolean> {
    // Callers get only a Boolean; the response body is not read.
    return organizationWebservice.migrateOrganization(organizationId, decision)
      .map { it.isSuccessful }
      .onErrorResumeNext { Single.just(false) }
  }

  fun optInToMigration(organizationId: String): Single<Boolean> {
    return updateMigrationDecision(organizationId, MigrationDecisionBody(MigrationDecision.OPT_IN))
  }

  fun optOutOfMigration(organizationId: String): Single<Boolean> {
    return updateMigrationDecision(
      organizationId, MigrationDecisionBody(MigrationDecision.OPT_OUT)
    )
  }

  fun purchaseAddOn(
    orgId: String, addOnId: String, body: JsonObject
  ): Single<ApiResult<ResponseBody>> {
    // Unlike most methods here, this result is not routed through apiRequestSerializer.
    return organizationWebservice.updateAddOn(orgId, addOnId, body).map { it.successResult() }
  }

  fun setAnnouncementsEnabled(orgId: String, enabled: Boolean): Single<ApiResult<Organization>> {
    // Only the announcements toggle is named; the other FeatureToggles fields keep their
    // constructor defaults.
    val body = FeatureToggles(announcements = enabled)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toReportSettingsWrapper())
    )
  }

  fun setAnnouncementBackgroundColor(orgId: String, value: String): Single<ApiResult<Organization>> {
    val body = AnnouncementSettings(backgroundColor = value)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toAnnouncementSettingsWrapper())
    )
  }

  fun setAttendanceEnabled(orgId: String, enabled: Boolean): Single<ApiResult<Organization>> {
    val body = FeatureToggles(attendance = enabled)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toReportSettingsWrapper())
    )
  }

  /**
   * The limit is sent as scheduleHistoryWeeks; no other schedule field is passed.
   */
  fun setOrganizationCountLimit(orgId: String, limit: Int): Single<ApiResult<Organization>> {
    val body = ScheduleSettings(scheduleHistoryWeeks = limit)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toScheduleSettingsWrapper())
    )
  }

  fun setCalendarPromptDismissed(orgId: String, dismissed: Boolean): Single<ApiResult<Organization>> {
    val body = DismissCalendarPromptRequest(dismissed)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateOrganization(orgId, body)
    )
  }

  fun setShiftsEnabled(orgId: String, enabled: Boolean): Single<ApiResult<Organization>> {
    val body = FeatureToggles(shifts = enabled)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toReportSettingsWrapper())
    )
  }

  fun setDocumentSharingEnabled(orgId: String, enabled: Boolean): Single<ApiResult<Organization>> {
    val body = DocumentSharingBody(enabled)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toDocumentSharingWrapper())
    )
  }

  fun setGifSharingEnabled(orgId: String, enabled: Boolean): Single<ApiResult<Organization>> {
    val body = GifSharingBody(enabled)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toGifSharingWrapper())
    )
  }

  fun setJoinLinkEnabled(orgId: String, enabled: Boolean): Single<ApiResult<Organization>> {
    val body = SettingsBody(joinLinkEnabled = enabled)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toInviteCodeWrapper())
    )
  }

  fun renameOrganization(orgId: String, newName: String): Single<ApiResult<Organization>> {
    val body = OrganizationUpdateBody(name = newName)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateOrganization(orgId, body)
    )
  }

  fun setAdminsOnly(orgId: String, enabled: Boolean): Single<ApiResult<Organization>> {
    val body = SettingsBody(adminsOnly = enabled)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toInviteCodeWrapper())
    )
  }

  fun setGroupsEnabled(orgId: String, enabled: Boolean): Single<ApiResult<Organization>> {
    val body = GroupsSettingsBody(enabled)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toGroupsSettingsWrapper())
    )
  }

  fun setChannelCreationEnabled(orgId: String, enabled: Boolean): Single<ApiResult<Organization>> {
    val body = ChannelCreationBody(enabled)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toLocationGroupsWrapper())
    )
  }

  fun setOnlyAdminsCanPostAnnouncements(orgId: String, enabled: Boolean): Single<ApiResult<Organization>> {
    val body = AnnouncementSettings(onlyAdminsCanPost = enabled)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toAnnouncementSettingsWrapper())
    )
  }

  fun setOrganizationLogo(orgId: String, publicId: String?): Single<ApiResult<Organization>> {
    // A null publicId becomes an absent Optional rather than a null field.
    val body = OrganizationUpdateBody(logoPublicId = Optional.fromNullable(publicId))

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateOrganization(orgId, body)
    )
  }

  fun setPinAnnouncementsToTop(orgId: String, enabled: Boolean): Single<ApiResult<Organization>> {
    val body = AnnouncementSettings(pinToTop = enabled)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toAnnouncementSettingsWrapper())
    )
  }

  fun setProfanityFilterEnabled(orgId: String, enabled: Boolean): Single<ApiResult<Organization>> {
    val body = ProfanityFilterSettings(enabled)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toProfanityFilterWrapper())
    )
  }

  fun setToggleSettingEnabled(orgId: String, enabled: Boolean): Single<ApiResult<Organization>> {
    val body = ToggleSettings(enabled)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toReportMessageWrapper())
    )
  }

  fun setStartOfWorkWeek(
    orgId: String,
    startOfWorkWeek: StartOfWorkWeek
  ): Single<ApiResult<Organization>> {
    // The enum constant's name is what is sent, so renaming a StartOfWorkWeek constant changes the
    // request value.
    val body = ScheduleSettings(startOfWorkWeek = startOfWorkWeek.name)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toScheduleSettingsWrapper())
    )
  }

  fun setTasksEnabled(orgId: String, enabled: Boolean): Single<ApiResult<Organization>> {
    val body = FeatureToggles(tasks = enabled)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toReportSettingsWrapper())
    )
  }

  fun setOrganizationTimeZone(orgId: String, newTimeZone: String): Single<ApiResult<Organization>> {
    val body = TimeZoneBody(newTimeZone)

    return apiRequestSerializer.observeEntityList(
      EntityType.ORGANIZATION,
      organizationWebservice.updateSettings(orgId, body.toLocaleWrapper())
    )
  }

  /**
   * The arguments are passed to postThanks in swapped order, orgId first.
   */
  fun thankUser(userToThankId: String, orgId: String): Single<ApiResult<ResponseBody>> {
    return organizationWebservice.postThanks(orgId, userToThankId).map { it.successResult() }
  }

  fun organizationFlow(organizationId: String): Flow<Organization> {
    // The flow comes from the same LiveData as getOrganization, so it follows the same id matching
    // and loading.
    return getOrganization(organizationId).asFlow()
  }

  private object AcceptAllOrganizations : (Organization) -> Boolean {
    override fun invoke(organization: Organization): Boolean = true
  }

  private class OrganizationIdMatcher(
    private val organizationId: String
  ) : (Organization) -> Boolean {
    override fun invoke(organization: Organization): Boolean {
      // Exact id equality; other fields are not compared.
      return organization.id == organizationId
    }
  }

  private class OrganizationIdsMatcher(
    private val organizationIds: Collection<String>
  ) : (Organization) -> Boolean {
    override fun invoke(organization: Organization): Boolean {
      return organizationIds.contains(organization.id)
    }
  }

  /**
   * Ties this repository's live updates to organization entities.
   */
  override val entityType: EntityType
    get() = EntityType.ORGANIZATION
}
