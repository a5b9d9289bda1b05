/*
 * Possible outcomes of saving a job edit: an error response, invalid fields, or idle.
 */
package profileedit

import api.CrewError

sealed class EditJobResult {
  data class OnResponseError(val crewError: CrewError?) : EditJobResult()
  data class OnInvalidFields(val fields: List<String>) : EditJobResult()
  object Idle : EditJobResult()
}
