/*
 * Wraps one exception state as a request body, which Gson writes under the "exceptionState" key.
 */
package app.reconciliation

import com.garlelia.android.crew.ui.reconciliation.ProcessingExceptionsRequestBody
import com.google.gson.annotations.SerializedName

class ExceptionStateRequestBody(
    @SerializedName("exceptionState")
    private val exceptionState: ProcessingExceptionsRequestBody.ExceptionState
)
