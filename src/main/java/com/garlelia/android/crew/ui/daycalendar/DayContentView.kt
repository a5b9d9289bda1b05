/*
 * Shows one day of calendar content as exactly one of four child views: shift details, an event
 * list, a zero state or a loading view. Each child is inflated lazily, and bindDay picks which one
 * to show from the item list. bindDay also stores the user id, org id and offset that the click
 * handlers later read. showContent swaps the chosen child into the day_calendar_content container.
 * Item taps are tracked and then posted on the event bus.
 */
package com.garlelia.android.crew.ui.daycalendar

import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.garlelia.android.crew.R
import app.events3.EventBusHolder
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import app.analytics.ClientEventTracker
import app.calendar.CalendarItem
import com.garlelia.android.crew.ui.schedule.CalendarItemListener
import io.crew.android.models.calendaritems.CalendarItemUtils
import app.util3.DateTimeHelper
import org.joda.time.DateTime

class DayContentView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)


    /**
     * Only onItemClicked does anything. It reads the lateinit userId and orgId, so bindDay must
     * run before any item can be clicked.
     */
    private val calendarItemListener = object : CalendarItemListener {

        override fun onItemDetailsClicked(context: Context, item: CalendarItem) {

        }


        override fun onItemSwiped(context: Context, item: CalendarItem) {

        }


        override fun onIntentReceived(intent: Intent) {

        }


        override fun onItemClicked(context: Context, item: CalendarItem) {

            val params = mapOf<Any, Any>("calendarItemId" to item.id)

            ClientEventTracker.Holder.getInstance().trackEventWithParams(userId, orgId, ClientEventCategory.MY_DAY_TODAY, ClientEventName.TAP_ON_CALENDAR_ITEM, params)

            EventBusHolder.getBus().post(CalendarItemSelectedEvent(item))

        }


        override fun onItemLongClicked(context: Context, item: CalendarItem) {

        }

    }


    /**
     * attachToRoot is false, so inflating does not add the view. showContent adds it when that
     * content is chosen.
     */
    private val shiftDetailsViewLazy = lazy {
        LayoutInflater.from(this.context).cloneInContext(this.context).inflate(R.layout.day_calendar_shift_details, this, false) as DayShiftDetailView
    }

    private val shiftDetailsView : DayShiftDetailView
        get() = shiftDetailsViewLazy.value


    private val calendarEventsViewLazy = lazy {
        LayoutInflater.from(this.context).cloneInContext(this.context).inflate(R.layout.day_calendar_multi_events, this, false) as DayEventsView
    }

    private val calendarEventsView : DayEventsView
        get() = calendarEventsViewLazy.value


    /**
     * This view and the loading view are inflated only on first use. The shift and events views
     * are created at construction by init.
     */
    private val zeroStateViewLazy = lazy<View> {
        LayoutInflater.from(this.context).cloneInContext(this.context).inflate(R.layout.day_calendar_zero_state, this, false)
    }

    private val zeroStateView : View
        get() = zeroStateViewLazy.value


    private val loadingViewLazy = lazy<View> {
        LayoutInflater.from(this.context).cloneInContext(this.context).inflate(R.layout.day_calendar_loading_state, this, false)
    }

    private val loadingView : View
        get() = loadingViewLazy.value


    /**
     * Property initializers and init run in declaration order, so these lazy properties must stay
     * declared above this block.
     */
    init {

        // set up the events list and the shift details content views

        val adapter = DayCalendarEventsAdapter(calendarItemListener)

        calendarEventsView.setupEventsView(adapter)


        val shiftDetailsModel = ShiftDetailsModel()

        shiftDetailsView.setupDetailView(shiftDetailsModel)

    }


    /**
     * The when is exhaustive over the enum, so adding a DayCalendarContent constant requires a
     * branch here.
     */
    private fun viewFor(content : DayCalendarContent) : View {

        return when (content) {

            DayCalendarContent.SHIFT_DETAILS -> shiftDetailsView

            DayCalendarContent.CALENDAR_EVENTS -> calendarEventsView

            DayCalendarContent.ZERO_STATE -> zeroStateView

            DayCalendarContent.LOADING -> loadingView

        }

    }


    lateinit var userId: String

    lateinit var orgId: String

    /**
     * Child instances are reused across binds. Clearing the container first keeps addView from
     * receiving a view that still has a parent.
     */
    private fun showContent(content : DayCalendarContent) {

        rootView.findViewById<ViewGroup>(R.id.day_calendar_content).removeAllViews()

        val view = viewFor(content)

        rootView.findViewById<ViewGroup>(R.id.day_calendar_content).addView(view)

    }


    /**
     * Set on each bind and handed to both content views. The zero-state tap handler reads it when
     * the tap happens.
     */
    var offset: Int = 0


    fun bindDay(selectedDate: DateTime, calendarItemList: List<CalendarItem>, organizationId: String, userId: String, canManage : Boolean, isEditable : Boolean, showActions: Boolean) {

        this.userId = userId

        this.orgId = organizationId

        this.offset = DateTimeHelper.offsetFor(selectedDate)

        val content : DayCalendarContent

        // an empty list or a single placeholder item shows the zero state

        if (calendarItemList.isNotEmpty() && (calendarItemList.size != 1 || !CalendarItemUtils.isPlaceholder(calendarItemList.first()))) {

            if (calendarItemList.size == 1 && CalendarItemUtils.isShift(calendarItemList.first()) && !CalendarItemUtils.hasCoverRequest(calendarItemList.first())) {

                content = DayCalendarContent.SHIFT_DETAILS

                val calendarItem = calendarItemList.first()

                shiftDetailsView.bindCalendarItem(calendarItem, this.userId, organizationId, canManage, isEditable, showActions, offset)

                val assignees = calendarItem.memberships

                // When memberships is null, assignees are not updated and the view keeps whatever
                // it showed before.
                if (assignees != null) {
                    shiftDetailsView.updateAssignees(assignees)
                }

            }
            else {

                content = DayCalendarContent.CALENDAR_EVENTS

                calendarEventsView.updateEvents(calendarItemList, this.userId, organizationId, canManage, isEditable, showActions, offset)

            }

        }
        else {

            content = DayCalendarContent.ZERO_STATE

            // The click listener is replaced on every zero-state bind, so it always launches with
            // the latest selectedDate.
            zeroStateView.findViewById<View>(R.id.day_calendar_zero_state_add_event_button).setOnClickListener {

                val params = mapOf<Any, Any>("offset" to offset)

                ClientEventTracker.Holder.getInstance().trackEventWithParams(this@DayContentView.userId, this@DayContentView.orgId, ClientEventCategory.MY_DAY_TODAY, ClientEventName.START_ADD_EVENT, params)

                AddEventLauncher.launch(context, selectedDate)

            }

        }

        showContent(content)

    }

}
