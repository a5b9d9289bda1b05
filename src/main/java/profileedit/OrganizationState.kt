/*
 * Organization flags for the job editor, both false by default.
 */
package profileedit

data class OrganizationState(private val hasAvailability: Boolean = false,
                              val hasSydaTo: Boolean = false)
