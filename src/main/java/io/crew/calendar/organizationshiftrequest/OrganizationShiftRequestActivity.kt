package io.crew.calendar.organizationshiftrequest

import android.os.Bundle
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import app.resources.CalendarItemDirections
import app.resources.LayoutIds
import resources.NavGraphIds
import app.resources.StringIds
import app.resources.ViewIds

@AndroidEntryPoint
class OrganizationShiftRequestActivity : Hilt_OrganizationShiftRequestActivity() {
  /**
   * Must be assigned before onCreate runs; onCreate reads it to build the start arguments.
   */
  lateinit var organizationId: String;

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setTitle(StringIds.shift_requests)
    setContentView(LayoutIds.activity_assignment_holder)

    // Only the arguments of these directions are used, as the start destination's arguments.
    val startDestinationArgs = CalendarItemDirections.toShiftRequestDirections(
      null,
      this.organizationId
    ).arguments
    val navController = findNavController(ViewIds.nav_host_fragment)
    val graph = navController.navInflater.inflate(NavGraphIds.detail_navgraph)
    // The start destination is changed before setGraph, because setGraph navigates to it straight
    // away with startDestinationArgs.
    graph.setStartDestination(ViewIds.shiftRequestFragment)
    navController.setGraph(graph, startDestinationArgs)
  }

  companion object
}
