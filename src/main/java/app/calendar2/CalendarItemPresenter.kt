/*
 * Routes a single calendar item and then closes its screen. onCreate registers both monitor
 * listeners, starts the monitor and the item repository, and subscribes to the item's first
 * non-null value; onDestroy stops both and disposes that subscription. Every path through
 * openCalendarItem closes the view, and both listeners close it too, so the screen never stays
 * open after an item is routed. goBack is the only other way out.
 */
package app.calendar2

import app.adminstatus.AdminStatusMonitor
import app.base.Controller
import app.calendar.CalendarItem
import app.calendar.getTypeOrUnknown
import app.config2.AppConfig2
import app.data.CalendarItemRepository
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.rx.addTo
import app.rx3.subscribeMaybe
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.ui.schedule.multiassign.MultiAssignActivity
import com.garlelia.android.crew.ui.schedule.multiassign.RecurrenceEditOption
import io.crew.android.models.calendaritems.CalendarItemType
import io.crew.android.models.organization.StartOfWorkWeek
import io.crew.android.models.organization.WeekendUpdate
import javax.inject.Inject
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Resolves one calendar item and hands it off. Multi-assign types open MultiAssignActivity;
 * anything else just closes the view. Losing membership or scheduling also ends the screen through
 * closeActivity.
 */
class CalendarItemPresenter(
    private val mView: StateListener,
    private val mMonitor: AdminStatusMonitor,
    private val mConfig: AppConfig2,
    private val mCalendarItemId: String
) : Controller {

    /**
     * Injected from the init block; onCreate and onDestroy both use it, so it must be set before
     * either runs.
     */
    @Inject
    lateinit var calendarItemRepository: CalendarItemRepository

    /**
     * Holds only the item subscription; onCreate and onDestroy both clear it.
     */
    private val disposables = CompositeDisposable()

    init {
        Application.getInstance().component.injectCalendarItemPresenter(this)
    }

    /**
     * Only a reset of the held membership (the monitor's revocation signal) acts; other membership
     * events are ignored.
     */
    private val multiAssignListener = object : AdminStatusMonitor.OrgMembershipListener {
        override fun onMembershipLoaded() {
        }

        override fun onMembershipReset() {
            mView.closeActivity()
        }

        override fun onAdminMembership() {
        }

        override fun onNonAdminMembership() {
        }
    }

    /**
     * Only hideScheduleFeatures (scheduling disabled) acts; every other settings change is ignored
     * here.
     */
    private val monitorListener = object : AdminStatusMonitor.ScheduleFeatureListener {
        override fun showAdminOnlyShifts() {
        }

        override fun hideAdminOnlyShifts() {
        }

        override fun showShiftManagerFeatures() {
        }

        override fun showNonShiftManagerFeatures() {
        }

        override fun showShifts() {
        }

        override fun hideShifts() {
        }

        override fun showTimeOffs() {
        }

        override fun hideTimeOffs() {
        }

        override fun showPhotoSchedules() {
        }

        override fun hidePhotoSchedules() {
        }

        override fun showPhotoSchedulesSection() {
        }

        override fun hidePhotoSchedulesSection() {
        }

        override fun showShiftCovers() {
        }

        override fun hideShiftCovers() {
        }

        override fun hideScheduleFeatures() {
            mView.closeActivity()
        }

        override fun setStartOfWorkWeek(startOfWorkWeek: StartOfWorkWeek) {
        }

        override fun setWeekendUpdate(weekendUpdate: WeekendUpdate) {
        }
    }

    private fun openCalendarItem(calendarItem: CalendarItem) {
        // MEETING and MULTI_ASSIGNEE_SHIFT both launch MultiAssignActivity with their own
        // type, editing just this occurrence. This view closes right after the
        // launch. Unknown and other types only close.
        when (val calendarItemType = calendarItem.getTypeOrUnknown()) {
            CalendarItemType.MEETING -> {
                // Arguments are this presenter's item id, the matched type, the single-occurrence
                // edit option and true; the MULTI_ASSIGNEE_SHIFT branch differs only in the type.
                val bundle = MultiAssignActivity.buildCalendarItemArguments(
                    mCalendarItemId,
                    CalendarItemType.MEETING,
                    RecurrenceEditOption.JUST_THIS_ONCE,
                    true
                )
                mView.startActivityWithBundle(MultiAssignActivity::class.java, bundle)
                // The new activity is started before this one closes, so the hand-off happens
                // first.
                mView.closeActivity()
            }

            CalendarItemType.MULTI_ASSIGNEE_SHIFT -> {
                val bundle = MultiAssignActivity.buildCalendarItemArguments(
                    mCalendarItemId,
                    CalendarItemType.MULTI_ASSIGNEE_SHIFT,
                    RecurrenceEditOption.JUST_THIS_ONCE,
                    true
                )
                mView.startActivityWithBundle(MultiAssignActivity::class.java, bundle)
                mView.closeActivity()
            }
            CalendarItemType.UNKNOWN -> mView.closeActivity()
            else -> mView.closeActivity()
        }
    }

    override fun onCreate() {
        // Both listeners are registered before start(), so events the monitor sends once started
        // go to them; the schedule listener is passed through setPayrollListener.
        mMonitor.setMembershipListener(multiAssignListener)
        mMonitor.setPayrollListener(monitorListener)
        mMonitor.start()
        // Clearing before subscribing drops any lookup left from an earlier onCreate, so at most
        // one route stays pending.
        disposables.clear()
        calendarItemRepository.startListening()

        // filterNonNull skips null values and firstElement takes the first remaining one. If the
        // repository later emits the item again, it is not routed a second time.
        val calendarFlowable = calendarItemRepository
            .getItem(mCalendarItemId)
            .filterNonNull()
            .toFlowable()
            .firstElement()

        // If the stream completes without an item, nothing is routed and the screen stays until
        // goBack or a monitor event closes it.
        calendarFlowable.subscribeMaybe {
            openCalendarItem(it)
        }.addTo(disposables)
    }

    override fun onDestroy() {
        mMonitor.stop()
        calendarItemRepository.stopListening()
        // Disposing here drops a lookup still pending, so a late item cannot launch
        // MultiAssignActivity after destroy.
        disposables.clear()
    }

    override fun goBack() {
        // Back only closes the view; monitor and repository are left for onDestroy to stop.
        mView.closeActivity()
    }
}
