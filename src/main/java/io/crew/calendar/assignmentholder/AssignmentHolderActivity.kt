package io.crew.calendar.assignmentholder

import android.os.Bundle
import androidx.navigation.findNavController
import app.resources.CalendarItemAssignDirections
import com.garlelia.android.crew.R
import io.crew.calendar.assignment.CalendarItemAssignmentMode

/**
Hosts the assignment NavGraph, started with the calendar item id, the existing member
user id and the assignment mode as arguments.
 */
class AssignmentHolderActivity: HiltAssignmentHolderActivity() {

    /**
     * Must be assigned before onCreate reads it, otherwise access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var calendarItemId : String
    @JvmField
    var memberUserId: String? = null
    lateinit var mode : CalendarItemAssignmentMode

    companion object {}

    override fun onBackPressed() {
        val navController = findNavController(R.id.nav_host_fragment)
        // popBackStack returns false when no destination is left to pop.
        if (!navController.popBackStack()) {
            // this was the last fragment on back stack - finish
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_assignment_holder)
        val navGraph = R.navigation.assignment_navgraph
        val args = CalendarItemAssignDirections.toAssignDirections(calendarItemId, memberUserId, mode).arguments
        val navController = findNavController(R.id.nav_host_fragment)
        // Arguments passed with the graph go to its start destination.
        navController.setGraph(navGraph, args)
    }
}
