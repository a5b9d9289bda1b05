/*
 * Turns taps on a calendar item's detail screen into navigation or follow-up work. Each public
 * function forwards to a private DetailFragment extension. Most of those format a RouteType
 * pattern and open it through the host activity. Add-to-calendar instead builds a system calendar
 * insert intent. The action-sheet path observes the view model's membership summary, fills a
 * bottom sheet, shows or dismisses it as results arrive, and routes row taps back into the view
 * model or into a new chat. The sheet and its observer live only as long as one subscription, so
 * each showActionSheet call builds its own pair.
 */
package io.crew.calendar.detail

import android.content.Intent
import android.provider.CalendarContract
import androidx.lifecycle.Observer
import app.bottomsheet2.BottomSheets
import app.calendar.CalendarItem
import app.calendar.displayName
import app.calendar.endMillis
import app.calendar.startMillis
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.constants.routing.RouteType
import app.job.model.Job
import app.lifecycle.rx.observeAutoDispose
import app.resources.StringIds
import app.resources4.openRouterLink

object CalendarItemDetailActions {

    fun observeItemState(fragment: DetailFragment) {
        fragment.subscribeItemState()
    }

    /**
     * The userId goes both into the membership summary request and into any new-chat route opened
     * from a sheet row.
     */
    fun showActionSheet(fragment: DetailFragment, userId: String) {
        fragment.subscribeActionSheet(userId)
    }

    /**
     * Ties the view model's metadata stream to viewLifecycleOwner rather than to the fragment
     * itself.
     */
    private fun DetailFragment.subscribeItemState() {
        viewModel
                .getMetadata()
                .observeAutoDispose(viewLifecycleOwner)
    }

    private fun DetailFragment.subscribeActionSheet(userId: String) {
        // The adapter starts empty and is filled by replaceItems on each non-empty emission, so
        // the sheet never shows with no rows.
        val adapter = CalendarItemAdapter(emptyList())
        // ApiAction rows hand their payload to actionLiveData for the view model to act on;
        // LiveData's value setter must run on the main thread. UserIdAction rows open a chat only
        // when the view model has a current item with a non-null id, and they pass the sheet's
        // userId, not a value from the row.
        val bottomSheet = BottomSheets.createBottomSheet(requireContext(), adapter) { item ->
            when (val action = item.action) {
                is DetailAction.ApiAction -> viewModel.actionLiveData.value = action.apiAction
                is DetailAction.UserIdAction -> viewModel.currentCalendarItem
                        ?.id
                        ?.let { calendarItemId ->
                            openNewChat(this, calendarItemId, userId)
                        }
                // A row without an action does nothing.
                null -> Unit
            }
        }
        // Hook up the bottom sheet
        val items = viewModel.getMembershipSummary(userId)
        // An anonymous object is used instead of a lambda so that `this` inside the dismiss
        // listener is this observer, which is what removeObserver needs.
        items.observe(viewLifecycleOwner, object : Observer<Collection<DetailItem>> {
            override fun onChanged(t: Collection<DetailItem>) {
                when {
                    // An empty emission closes an open sheet. If a dismiss listener was set when
                    // the sheet was shown, closing it also unsubscribes, so later non-empty
                    // emissions will not reopen this sheet.
                    t.isNullOrEmpty() -> {
                        if (bottomSheet.isShowing) {
                            bottomSheet.dismiss()
                        }
                    }
                    else -> {
                        // Fill the data
                        adapter.replaceItems(t)
                        // Let's show the bottom sheet if needed
                        if (!bottomSheet.isShowing) {
                            // Stop observing once the sheet is dismissed
                            bottomSheet.setOnDismissListener {
                                // Once removed, this observer gets no more updates. A later
                                // showActionSheet call must build a fresh sheet and observer.
                                items.removeObserver(this)
                            }
                            // Show the bottom sheet
                            bottomSheet.show()
                        }
                    }
                }
            }
        })
    }

    /**
     * Public because the sheet's UserIdAction rows call it as well as outside callers.
     */
    fun openNewChat(fragment: DetailFragment,
                    calendarItemId: String,
                    userId: String) {
        fragment.launchNewChat(calendarItemId, userId)
    }

    fun openCalendarItemHistory(fragment: DetailFragment) {
        fragment.launchCalendarItemHistory()
    }

    /**
     * Argument order here is the order the route format receives them: organization, calendar
     * item, then user.
     */
    fun openReconciliationException(fragment: DetailFragment,
                                    organizationId: String,
                                    calendarItemId: String,
                                    userId: String) {
        fragment.launchReconciliationException(organizationId, calendarItemId, userId)
    }

    fun openExternalAssignee(fragment: DetailFragment,
                             organizationId: String,
                             calendarItemId: String,
                             userId: String) {
        fragment.launchExternalAssignee(organizationId, calendarItemId, userId)
    }

    fun openUserProfile(fragment: DetailFragment,
                        userId: String) {
        fragment.launchUserProfile(userId)
    }

    fun openAssignee(fragment: DetailFragment,
                     organizationId: String,
                     calendarItemId: String,
                     userId: String) {
        fragment.launchAssignee(organizationId, calendarItemId, userId)
    }

    fun openAddToCalendar(fragment: DetailFragment,
                          calendarItem: CalendarItem,
                          job: Job?) {
        fragment.launchAddToCalendar(calendarItem, job)
    }

    private fun DetailFragment.launchNewChat(calendarItemId: String, userId: String) {
        // Values fill the route format in the order passed. If activity is null, no link
        // is opened.
        String.format(RouteType.NEW_CHAT.mFormattableFormat, calendarItemId, userId)
                .let { url -> activity?.openRouterLink(url) }
    }

    private fun DetailFragment.launchCalendarItemHistory() {
        // No calendar item? Do nothing
        val calendarItem = viewModel.currentCalendarItem ?: return
        // No organization? Do nothing
        val organizationId = calendarItem.organizationId?.id ?: return
        // Organization id goes first and item id second, matching the placeholder order of the
        // history route.
        val calendarItemId = calendarItem.id
        // Extract deep link
        String.format(RouteType.INTERNAL_OPEN_CALENDAR_ITEM_HISTORY.mFormattableFormat,
                organizationId, calendarItemId)
                .let { url -> activity?.openRouterLink(url) }
    }

    /**
     * The three values fill the route placeholders positionally, so swapping parameters yields a
     * link to the wrong entity without any error.
     */
    private fun DetailFragment.launchReconciliationException(organizationId: String, calendarItemId: String, userId: String) {
        String.format(RouteType.INTERNAL_OPEN_CALENDAR_ITEM_RECONCILATION_EXCEPTION.mFormattableFormat,
                organizationId, calendarItemId, userId)
                .let { url -> activity?.openRouterLink(url) }
    }

    private fun DetailFragment.launchExternalAssignee(organizationId: String, calendarItemId: String, userId: String) {
        String.format(RouteType.INTERNAL_OPEN_CALENDAR_ITEM_EXTERNAL_ASSIGNEE.mFormattableFormat,
                organizationId, calendarItemId, userId)
                .let { url -> activity?.openRouterLink(url) }
    }

    /**
     * A single-placeholder route; as with the other launchers, nothing opens when the fragment has
     * no activity.
     */
    private fun DetailFragment.launchUserProfile(userId: String) {
        String.format(RouteType.INTERNAL_USER_PROFILE.mFormattableFormat,
                userId)
                .let { url -> activity?.openRouterLink(url) }
    }

    private fun DetailFragment.launchAssignee(organizationId: String, calendarItemId: String, userId: String) {
        // Same organization, calendar item, user order as the reconciliation and external-assignee
        // routes.
        String.format(RouteType.INTERNAL_OPEN_CALENDAR_ITEM_ASSIGNEE.mFormattableFormat, organizationId, calendarItemId, userId)
                .let { url -> activity?.openRouterLink(url) }
    }

    /**
     * Opens the device calendar's new-event screen pre-filled with this item's times, title and
     * notes. The user confirms there; nothing is written from here.
     */
    private fun DetailFragment.launchAddToCalendar(calendarItem: CalendarItem,
                                                   job: Job?) {
        // Get the start and end dates
        val startMillis = calendarItem.startMillis
        val endMillis = calendarItem.endMillis
        // Get the name of the shift
        val shiftName = calendarItem.displayName(job)
        // Get the notes
        val notes = calendarItem.notes.orEmpty()
        // Pick the title by the item type
        val title = when (calendarItem.type) {
            // MEETING items get the display name wrapped in the meeting title string. For example,
            // getString(meeting_calendar_title, shiftName) formats that name into the resource.
            CalendarItemType.MEETING -> {
                getString(StringIds.meeting_calendar_title, shiftName)
            }
            // Multi-assignee shifts use the shift title string. Every other type, matched by the
            // else branch, uses the bare display name.
            CalendarItemType.MULTI_ASSIGNEE_SHIFT -> {
                getString(StringIds.shift_calendar_title, shiftName)
            }
            else -> shiftName
        }
        // Launch!
        Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.Events.TITLE, title)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
                .putExtra(CalendarContract.Events.DESCRIPTION, notes)
                .let { startActivity(it) }
    }

}
