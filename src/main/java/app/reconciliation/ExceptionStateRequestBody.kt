package app.reconciliation

import com.garlelia.android.crew.ui.reconciliation.ProcessingExceptionsRequestBody

/**
 * Request body for one exception's new state, sent for both RESOLVED and IGNORED.
 */
class ExceptionStateRequestBody(
    @u9.c_2("exceptionState")
    private val exceptionState: ProcessingExceptionsRequestBody.ExceptionState
)
