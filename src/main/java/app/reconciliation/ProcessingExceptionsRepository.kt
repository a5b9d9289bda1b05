/*
 * Turns resolve, ignore and fetch requests for one exception into webservice calls that return
 * RxJava Singles; resolve and ignore hit the same state call and differ only in the state sent.
 */
package app.reconciliation

import addon.ReportedContent
import com.garlelia.android.crew.ui.reconciliation.ProcessingExceptionsRequestBody.ExceptionState
import retrofit2.Response
import okhttp3.ResponseBody
import io.reactivex.rxjava3.core.Single

class ProcessingExceptionsRepository(
    private val processingExceptionsWebservice: ProcessingExceptionsWebservice
) {

    fun markResolved(exceptionId: String): Single<Response<ResponseBody>> {
        return processingExceptionsWebservice.setExceptionState(
            exceptionId,
            ExceptionStateRequestBody(ExceptionState.RESOLVED)
        )
    }

    fun markIgnored(exceptionId: String): Single<Response<ResponseBody>> {
        return processingExceptionsWebservice.setExceptionState(
            exceptionId,
            ExceptionStateRequestBody(ExceptionState.IGNORED)
        )
    }

    /**
     * Returns the raw Retrofit Response, so callers check its status and possibly null body
     * themselves.
     */
    fun fetchException(exceptionId: String): Single<Response<ReportedContent>> {
        return processingExceptionsWebservice.getException(exceptionId)
    }
}
