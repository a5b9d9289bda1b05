/*
 * Shows the action history of one calendar item as a vertical list. onCreate binds the layout,
 * attaches a CalendarItemActionAdapter to the list and asks it to load entries for the id passed
 * in the launching intent. The adapter is kept in a field so that onDestroy can call stop on it.
 */
package com.garlelia.android.crew.ui.schedule.multiassign

import android.os.Bundle
import android.text.TextUtils
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.CalendarItemActionAdapter
import app.base.OrganizationActivity
import app.databinding.HistoryRecyclerBinding
import com.garlelia.android.crew.R

class CalendarItemHistoryActivity : OrganizationActivity() {

    lateinit var bindings: HistoryRecyclerBinding

    private var adapter: CalendarItemActionAdapter? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindings = DataBindingUtil.setContentView(this, R.layout.calendar_item_history_layout)

        // setHasFixedSize tells RecyclerView that changes to the items don't alter the list view's
        // own size, so it can skip relayout of the list.
        bindings.historyList.setHasFixedSize(true)

        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        bindings.historyList.layoutManager = layoutManager
        adapter = CalendarItemActionAdapter()
        bindings.historyList.adapter = adapter

        showBackButtonDefault()

        val calendarItemId = intent.getStringExtra(CALENDAR_ITEM_ID)
        // A missing or empty id requests no load, and the list stays as the adapter first presents
        // it.
        if (!TextUtils.isEmpty(calendarItemId)) {
            adapter!!.loadForCalendarItem(calendarItemId!!)
        }
    }

    public override fun onDestroy() {
        adapter?.stop()
        super.onDestroy()
    }

    companion object {

        private const val CALENDAR_ITEM_ID = "calendarItemId"
    }
}
