package io.crew.home.admin

import addon.AddOn
import addon.OrganizationAddOn
import android.content.Context
import androidx.lifecycle.LiveData
import app.cache.groups.toOrganizationDateTimeZone
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import com.garlelia.android.crew.R
import app.org.isProActive
import app.rx3.throttled
import app.rx3.toLiveData
import com.garlelia.android.crew.ui.settings.CrewAndroidSettingsView
import io.crew.android.models.addon.OrganizationAddOnStatus
import io.crew.android.models.organization.StartOfWorkWeek
import io.reactivex.rxjava3.kotlin.Observables
import org.telvidor.observeEnterpriseMembership

/**
 * combineLatest emits only after every source has emitted at least once, and null organizations
 * are filtered out, so nothing is shown until the organization exists.
 */
fun AdminViewModel.adminItems(): LiveData<List<AdminViewItem>> {
  return toLiveData(
    Observables.combineLatest(
      organizationRepository
        .observeOrganization(
          organizationId
        )
        .filterNonNull()
        .toObservable(),
      addOnRepository.observeAddOns()
        .toObservable(),
      organizationAddOnRepository
        .observeOrganizationAddOns(
          organizationId
        )
        .toObservable()
        .map { listById(it) },
      permissionFactory.observeEnterpriseMembership(
        currentUserId,
        organizationId
      )
    ) { organization, addOns, organizationAddOns, isEnterprise ->
      AdminParams(
        organization,
        addOns + (if (isEnterprise) listOf(squareAddOn(context)) else emptyList()),
        organizationAddOns
      )
    }.let {
      throttled(it)
    }.map {
      val adminItems = mutableListOf<AdminViewItem>()

      /**
       * Organization header
       */
      adminItems += it.toOrganizationHeader()

      /**
       * Add-ons
       */
      val addOns = it.toAddOnItems()
      adminItems += addOns

      // The settings sections below are added only when there is at least one add-on item;
      // otherwise the list holds just the header.
      if (addOns.isNotEmpty()) {

        /**
         * Others
         */
        val dateTimeZone = it.organization.toOrganizationDateTimeZone()
        // Underscores become spaces for display, e.g. "America/New_York" shows as "America/New
        // York". With no time zone, the "none" string is shown.
        val dateTimeZoneId = dateTimeZone?.id?.replace("_", " ")
          ?: context.getString(R.string.none)
        // Defaults to 4 weeks when unset. Only 4 and 52 have a label; any other value gets an
        // empty label.
        val scheduleHistoryWeeks = it.organization.settings?.schedule?.scheduleHistoryWeeks ?: 4
        val scheduleHistoryWeeksLabel = when (scheduleHistoryWeeks) {
          4 -> context.getString(R.string.four_weeks)
          52 -> context.getString(R.string.one_year)
          else -> ""
        }
        val startOfWorkWeek = it.organization.settings?.schedule?.startOfWorkWeek ?: StartOfWorkWeek.SUNDAY

        val startOfWorkWeekLabel = context.getString(
          CrewAndroidSettingsView.DayOfWeekResourceEnum.fromDayOfWeek(
            startOfWorkWeek
          ).labelResId
        )

        // Same add-on id as squareAddOn()
        val squareOrganizationAddOn = it.organizationAddOns["614a20a8134e3a25dffa9177"]

        // When the Square add-on is installed, calendar provider sync and calendar export are both
        // turned off in InlineCalendar.
        val isSquareAddOnInstalled = squareOrganizationAddOn?.status == OrganizationAddOnStatus.INSTALLED

        adminItems += AdminViewItem.AddOnHeader
        adminItems += AdminViewItem.ViewAllAddOns

        // With no invite settings, invites default to on, while join links and admin-only
        // membership default to off.
        val enableInvites = it.organization.settings?.invite?.enabled ?: true
        val enableShareInvitationLinks = it.organization.settings?.invite?.joinLinkEnabled ?: false
        val adminOnlyMembersOrganization = it.organization.settings?.invite?.adminsOnly ?: false
        adminItems += AdminViewItem.InlineMembership(
          enableInvites,
          enableShareInvitationLinks,
          adminOnlyMembersOrganization,
          it.organization.isSydaToActive()
        )

        // The profanity and reporting section appears only for organizations with Crew Pro active.
        if (it.organization.isSydaToActive()) {
          val isProfanityFilterEnabled = it.organization.settings?.profanityFilter?.enabled ?: false
          val isMessageReportingEnabled = it.organization.settings?.reportMessage?.enabled ?: false
          adminItems += AdminViewItem.InlineProfanity(isProfanityFilterEnabled, isMessageReportingEnabled)
        }

        adminItems += AdminViewItem.InlineCalendar(
          dateTimeZoneId = dateTimeZoneId,
          dateTimeZoneIdentifier = dateTimeZone?.id,
          timeOffRequestLabel = scheduleHistoryWeeksLabel,
          scheduleHistoryInWeeks = scheduleHistoryWeeks,
          startOfWorkWeekLabel = startOfWorkWeekLabel,
          startOfWorkWeek = startOfWorkWeek,
          isSyncWithCalendarProviderEnabled = !isSquareAddOnInstalled,
          isCalendarExporterEnabled = !isSquareAddOnInstalled,
          isProActive = it.organization.isSydaToActive()
        )

        if (it.organization.isSydaToActive()) {
          adminItems.add(AdminViewItem.CommandCenterBanner())
          adminItems += AdminViewItem.InlineSydaTo(
            context.resources.getString(R.string.manage_crew_pro)
          )
        }
      }

      adminItems
    }
  )
}

/**
 * Drops organization add-ons whose add-on id is null or empty, so the !! below cannot throw. If
 * two entries share an id, associateBy keeps the last one.
 */
private fun listById(addOns: List<OrganizationAddOn>): Map<String, OrganizationAddOn> {
  return addOns
    .filter { organizationAddOn -> organizationAddOn.addOnId?.id?.isNotEmpty() == true }
    .associateBy { organizationAddOn -> organizationAddOn.addOnId?.id!! }
}

internal fun squareAddOn(context: Context) = AddOn(
  id = "614a20a8134e3a25dffa9177",
  createdAt = 0,
  updatedAt = 0,
  title = context.getString(R.string.addon_square_management_title),
  description = context.getString(R.string.addon_square_management_description),
  managementUrl = "Banner_Integration_Square_yfp6og",
  iconName = "ic_square-O8hcElhLdP",
  isActive = true,
  groupId = -999,
  color = "#303739",
  isDefault = true
)
