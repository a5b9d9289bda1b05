/*
 * Holds one REST call's outcome; success needs a body, no error, and canceled left null or false.
 */
package app.notifications2

import api.CrewError

data class RestHttpResultEvent(val response: String? = null,
                      val error: CrewError? = null,
                      val canceled: Boolean? = null,
                      val responseCode: Int? = null) {

    val success: Boolean
        get() = response != null && error == null && (canceled == null || canceled == false)

}
