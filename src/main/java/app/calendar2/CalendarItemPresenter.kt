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
 * onAccessRevoked.
 */
class CalendarItemPresenter(
    private val mView: StateListener,
    private val mMonitor: AdminStatusMonitor,
    private val mConfig: AppConfig2,
    private val mCalendarItemId: String
) : Controller {

    /**
     * Set by the injection in init and unusable before it.
     */
    @Inject
    lateinit var calendarItemRepository: CalendarItemRepository

    private val disposables = CompositeDisposable()

    init {
        Application.getInstance().component.injectCalendarItemPresenter(this)
    }

    /**
     * Only revocation acts; other membership events are ignored.
     */
    private val multiAssignListener = object : AdminStatusMonitor.OrgMembershipListener {
        override fun onMembershipLoaded() {
        }

        override fun onMembershipRevoked() {
            mView.onAccessRevoked()
        }

        override fun onMembershipUpdated() {
        }

        override fun onMembershipFailed() {
        }
    }

    /**
     * Only onSchedulingDisabled acts; every other settings change is ignored here.
     */
    private val monitorListener = object : AdminStatusMonitor.ScheduleFeatureListener {
        override fun onSchedulingEnabled() {
        }

        override fun onSchedulingDisabled() {
            mView.onAccessRevoked()
        }

        override fun onStartOfWorkWeekChanged(startOfWorkWeek: StartOfWorkWeek) {
        }

        override fun onTimeClockEnabled() {
        }

        override fun onTimeClockDisabled() {
        }

        override fun onShiftTradingEnabled() {
        }

        override fun onShiftTradingDisabled() {
        }

        override fun onTimeOffEnabled() {
        }

        override fun onTimeOffDisabled() {
        }

        override fun onAvailabilityEnabled() {
        }

        override fun onAvailabilityDisabled() {
        }

        override fun onWeekendUpdated(weekendUpdate : WeekendUpdate) {
        }

        override fun onPayrollEnabled() {
        }

        override fun onPayrollDisabled() {
        }

        override fun onTasksEnabled() {
        }

        override fun onTasksDisabled() {
        }

        override fun onSettingsRefreshed() {
        }
    }

    private fun openCalendarItem(calendarItem: CalendarItem) {
        // MEETING and MULTI_ASSIGNEE_SHIFT both launch MultiAssignActivity as
        // MULTI_ASSIGNEE_SHIFT, editing just this occurrence. This view closes right after the
        // launch. Unknown and other types only close.
        when (val calendarItemType = getTypeOrUnknown(calendarItem)) {
            CalendarItemType.MEETING -> {
                val bundle = MultiAssignActivity.createBundle(
                    mCalendarItemId,
                    CalendarItemType.MULTI_ASSIGNEE_SHIFT,
                    RecurrenceEditOption.JUST_THIS_ONCE,
                    true
                )
                mView.launchActivity(MultiAssignActivity::class.java, bundle)
                mView.close()
            }

            CalendarItemType.MULTI_ASSIGNEE_SHIFT -> {
                val bundle = MultiAssignActivity.createBundle(
                    mCalendarItemId,
                    CalendarItemType.MULTI_ASSIGNEE_SHIFT,
                    RecurrenceEditOption.JUST_THIS_ONCE,
                    true
                )
                mView.launchActivity(MultiAssignActivity::class.java, bundle)
                mView.close()
            }
            CalendarItemType.UNKNOWN -> mView.close()
            else -> mView.close()
        }
    }

    override fun onCreate() {
        // Listeners are registered before start() so events raised by start reach them.
        mMonitor.setMembershipListener(multiAssignListener)
        mMonitor.setPayrollListener(monitorListener)
        mMonitor.start()
        // Clears any subscription left from an earlier onCreate before a new one is added.
        disposables.clear()
        calendarItemRepository.attach()

        // Null emissions from the live item are dropped, so openCalendarItem only ever sees a
        // loaded item.
        val calendarFlowable = calendarItemRepository
            .getCalendarItemLive(mCalendarItemId)
            .filterNonNull()
            .toFlowable()
            .firstElement()

        calendarFlowable.subscribeMaybe {
            openCalendarItem(it)
        }.addTo(disposables)
    }

    /**
     * Mirrors onCreate: it stops the monitor, detaches the repository and drops the subscription,
     * so no item opens after destroy.
     */
    override fun onDestroy() {
        mMonitor.stop()
        calendarItemRepository.detach()
        disposables.clear()
    }

    override fun goBack() {
        mView.close()
    }
}
