/*
 * Opens the shift request screen. It sets the title, inflates a layout that holds a navigation
 * host, and starts the detail navigation graph at the shift request fragment, passing arguments
 * built from organizationId.
 */
package io.crew.calendar.organizationshiftrequest

import android.os.Bundle
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.resources.CalendarItemDirections
import com.garlelia.android.crew.R
import app.resources.StringIds

@AndroidEntryPoint
class OrganizationShiftRequestActivity : Hilt_OrganizationShiftRequestActivity() {
  lateinit var organizationId: String;

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setTitle(StringIds.shift_requests)
    setContentView(R.layout.activity_assignment_holder)

    // Only the arguments bundle of the generated direction is used, and it becomes the start
    // destination's arguments.
    val startDestinationArgs = CalendarItemDirections.toShiftRequestDirections(
      null,
      this.organizationId
    ).arguments
    val navController = findNavController(R.id.nav_host_fragment)
    val graph = navController.navInflater.inflate(R.navigation.detail_navgraph)
    // The start destination must be changed before setGraph, because setGraph navigates to it
    // using startDestinationArgs.
    graph.setStartDestination(R.id.shiftRequestFragment)
    navController.setGraph(graph, startDestinationArgs)
  }

  companion object
}
