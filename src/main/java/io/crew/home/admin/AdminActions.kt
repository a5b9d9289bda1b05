/*
 * Extension functions on AdminFragment hand off to private helpers that open a URL, check the Pro
 * entitlement, or show single-choice dialogs for calendar history, start of work week and time
 * zone. Each dialog builds a preselected option and a list of options. When the user picks one, it
 * builds an AdminAction carrying the view model's organizationId and passes it to
 * performApiAction. The result is observed against the view lifecycle. Only calendar history
 * checks the Pro entitlement first and skips its dialog when the user is routed to the upgrade.
 */
package io.crew.home.admin

import android.content.Intent
import android.net.Uri
import io.crew.home.admin.AdminAction
import addon.DisplayOption
import app.dialogs3.createSingleChoiceDialog
import app.lifecycle.rx.observeAutoDispose
import app.navigation.scope.StringIds
import app.resources4.openRouterLink
import com.garlelia.android.crew.ui.settings.CrewAndroidSettingsView.DayOfWeekResourceEnum
import io.crew.android.models.organization.StartOfWorkWeek
import io.crew.constants.routing.RouteType
import org.joda.time.DateTimeZone

/**
 * Extension methods containing business logic for AdminFragment
 * These methods should only be called from AdminFragment
 */

/**
 * Opens a URL in an external browser
 */
internal fun AdminFragment.openUrl(url: String) {
    launchViewIntent(this, url)
}

/**
 * Handles Pro upgrade prompts
 */
internal fun AdminFragment.shouldPromptProUpgrade(): Boolean {
    return promptProUpgradeIfNeeded(this)
}

/**
 * Shows calendar history selection dialog
 */
internal fun AdminFragment.showCalendarHistory(historyWeeks: Int) {
    showCalendarHistoryDialog(this, historyWeeks)
}

internal fun AdminFragment.showStartOfWeek(startOfWeek: StartOfWorkWeek) {
    showStartOfWeekDialog(this, startOfWeek)
}

internal fun AdminFragment.showTimeZone(timeZone: String?) {
    showTimeZoneDialog(this, timeZone)
}

/**
 * Private functions for business logic
 */

/**
 * Launches a view intent to open URLs in browser
 */
private fun launchViewIntent(
  fragment: AdminFragment,
  url: String
) {
  // Uri.parse does not validate the string, and startActivity throws ActivityNotFoundException if
  // no app handles ACTION_VIEW for it.
  fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Prompts for Pro upgrade if needed - returns true if the prompt was shown,
 * false if the organization already has Pro entitlements
 */
private fun promptProUpgradeIfNeeded(fragment: AdminFragment): Boolean {
  // Returns true after requesting navigation, so callers stop their own flow. If the activity is
  // null, nothing opens but true is still returned. The route is the route type's format filled
  // with organizationId.
  if (!fragment.getOptionsMenuConfig().hasProEntitlements) {
    // Send users without Pro entitlements to the Pro route
    fragment.activity?.openRouterLink(
      String.format(
        RouteType.ORGANIZATION_PRO.mFormattableFormat,
        fragment.viewModel.organizationId
      )
    )

    return true
  }

  return false
}

/**
 * Shows calendar history selection dialog
 */
private fun showCalendarHistoryDialog(
  fragment: AdminFragment,
  calendarHistoryInWeeks: Int
) {
  // Without Pro, the user is sent to the upgrade route and no dialog appears.
  if (promptProUpgradeIfNeeded(fragment)) {
    return
  }

  val title = fragment.getString(StringIds.organization_calendar_history)
  // Only exactly 4 preselects four weeks; any other count, such as 52 or 8, preselects one year.
  val selected =
    if (calendarHistoryInWeeks == 4) DisplayOption(
      fragment.getString(
            StringIds.four_weeks),
      fragment.getString(
            StringIds.four_weeks)
    ) else DisplayOption(
      fragment.getString(
            StringIds.one_year),
      fragment.getString(
            StringIds.one_year)
    )
  // The sorted set orders the two options by DisplayOption's natural ordering, not by duration.
  val options = sortedSetOf(
    DisplayOption(
      fragment.getString(
            StringIds.four_weeks),
      fragment.getString(
            StringIds.four_weeks)
    ),
    DisplayOption(
      fragment.getString(
            StringIds.one_year),
      fragment.getString(
            StringIds.one_year)
    )
  )

  // The choice is mapped back by comparing its value with the localized four-weeks string: a match
  // gives 4, anything else gives 52.
  fragment.requireContext().createSingleChoiceDialog(
    title,
    selected,
    options.toList()
  ) { updated ->
    val weeks =
      if (updated.value == fragment.getString(
              StringIds.four_weeks)) 4 else 52
    val action = AdminAction.OrganizationAction.OrganizationScopedAction.SetIntValue(
      organizationId = fragment.viewModel.organizationId,
      count = weeks
    )
    // A null result from performApiAction means nothing is observed; otherwise the subscription is
    // disposed with the view lifecycle.
    fragment.viewModel.performApiAction(action)?.observeAutoDispose(
      fragment.viewLifecycleOwner)
  }.show()
}

private fun showStartOfWeekDialog(
  fragment: AdminFragment,
  startOfWeek: StartOfWorkWeek
) {
  val title = fragment.getString(StringIds.organization_calendar_start_of_week)

  // The linked set keeps enum declaration order, unlike the sorted sets in the other dialogs.
  val options = linkedSetOf<DisplayOption>()

  val selectedDay = DayOfWeekResourceEnum.fromWeekday(startOfWeek)
  val selected = DisplayOption(
      fragment.getString(selectedDay.labelResId),
      selectedDay.name
    )

  // NONE is excluded, and any day whose weekday is null adds no option.
  DayOfWeekResourceEnum.values().filter { it != DayOfWeekResourceEnum.NONE }.forEach { day ->
    // Get the localized day of week
    day.weekday?.let {
      options.add(
        DisplayOption(
          fragment.getString(day.labelResId),
          it.name
        )
      )
    }
  }

  // The chosen value is parsed with StartOfWorkWeek.valueOf, which throws on a name that is not a
  // constant.
  fragment.requireContext().createSingleChoiceDialog(
    title,
    selected,
    options.toList()
  ) { updated ->
    val day = StartOfWorkWeek.valueOf(updated.value)
    val action = AdminAction.OrganizationAction.OrganizationScopedAction.SetStartOfWorkWeek(
      organizationId = fragment.viewModel.organizationId,
      newValue = day
    )
    fragment.viewModel.performApiAction(action)?.observeAutoDispose(
      fragment.viewLifecycleOwner)
  }.show()
}

/**
 * Shows time zone selection dialog
 */
private fun showTimeZoneDialog(
  fragment: AdminFragment,
  timeZone: String?
) {
  // Copied because the set returned by Joda-Time cannot be modified
  val fullTimeZoneList = ArrayList(DateTimeZone.getAvailableIDs())
  val title = fragment.getString(StringIds.organization_time_zone)
  val none = fragment.getString(StringIds.none)

  val current: DisplayOption
  // With no zone set, a localized "none" entry is added and preselected so the dialog has a
  // current choice.
  if (timeZone == null) {
    fullTimeZoneList.add(none)
    current = DisplayOption(none, none)
  } else {
    // Underscores become spaces only in the label, e.g. "America/New_York" is shown as
    // "America/New York" but sent unchanged.
    val displayName = timeZone.replace("_", " ")
    current = DisplayOption(displayName, timeZone)
  }
  // The sorted set also removes duplicate entries.
  val options = sortedSetOf<DisplayOption>()
  fullTimeZoneList.forEach { tz ->
    options.add(DisplayOption(tz.replace("_", " "), tz))
  }
  fragment.requireContext().createSingleChoiceDialog(
    title,
    current,
    options.toList()
  ) { updated ->
    if (timeZone == null && updated.value == none) return@createSingleChoiceDialog
    // Picking "none" when no zone was set returns early, so no API call is made.
    val action = AdminAction.OrganizationAction.OrganizationScopedAction.SetStringValue(
      organizationId = fragment.viewModel.organizationId,
      newValue = updated.value
    )
    fragment.viewModel.performApiAction(action)?.observeAutoDispose(
      fragment.viewLifecycleOwner)
  }.show()
}
