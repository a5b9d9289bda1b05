package app.reconciliation

import addon.ReportedContent
import com.garlelia.android.crew.ui.reconciliation.ProcessingExceptionsRequestBody.ExceptionState

/**
 * Resolve and ignore differ only in the state sent for the same exception id.
 */
internal class ProcessingExceptionsRepository(
    private val processingExceptionsWebservice: AdminAdapter
) {

    fun markResolved(exceptionId: String): ej.s_2<sm.u_2<ol.d0_2>> {
        return processingExceptionsWebservice.setExceptionState(
            exceptionId,
            ExceptionStateRequestBody(ExceptionState.RESOLVED)
        )
    }

    fun markIgnored(exceptionId: String): ej.s_2<sm.u_2<ol.d0_2>> {
        return processingExceptionsWebservice.setExceptionState(
            exceptionId,
            ExceptionStateRequestBody(ExceptionState.IGNORED)
        )
    }

    fun fetchException(exceptionId: String): ej.s_2<sm.u_2<ReportedContent>> {
        return processingExceptionsWebservice.getException(exceptionId)
    }
}
