/*
 * Immutable holder for the AssignmentTypeMode that the fragment reads in onCreate.
 */
package assignmenttype

import com.garlelia.android.crew.ui.calendaritem.assignment.AssignmentTypeMode

class ModeHolder(
  val mode: AssignmentTypeMode
)
