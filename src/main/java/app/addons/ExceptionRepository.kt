package app.addons

import addon.ExceptionsResponse
import androidx.lifecycle.LiveData
import api.CrewError
import api2.ProcessingExceptionApi
import app.lifecycle.rx.createVersioned
import com.google.gson.Gson
import chat.typing.LocalStore
import io.reactivex.rxjava3.core.Single

/**
 * Repository responsible for fetching processing exception data from the server.
 *
 * Wraps the callback-based [ProcessingExceptionApi] with Single wrappers
 * and deserializes the JSON responses.
 */
class ExceptionRepository(
    private val reconciliationNetworkApi: ProcessingExceptionApi = ProcessingExceptionApi()
) {

    /**
     * Fetches the first page of processing exceptions.
     */
    fun fetchFirstPage(organizationId: String, exceptionTypes: String): Single<ExceptionsResponse> {
        // The callback emits the parsed body when one is present. A null body produces an error,
        // whatever the error value is.
        return Single.create { emitter ->
            reconciliationNetworkApi.getProcessingExceptions(
                organizationId,
                exceptionTypes,
                "INTEGRATION,REPORTED_CONTENT",
                16,
                object : LocalStore.RestResultCallback {
                    override fun onResult(json: String?, error: CrewError?) {
                        if (json != null) {
                            emitter.onSuccess(Gson().fromJson(json, ExceptionsResponse::class.java))
                        } else {
                            emitter.onError(RuntimeException(error?.toString()))
                        }
                    }
                }
            )
        }
    }

    /**
     * Fetches the next page of processing exceptions using a cursor.
     */
    fun fetchNextPage(organizationId: String, exceptionTypes: String, cursor: String): Single<ExceptionsResponse> {
        // The cursor is passed through unchanged to select the page after the one it came from.
        return Single.create { emitter ->
            reconciliationNetworkApi.getProcessingExceptionsPage(
                organizationId,
                exceptionTypes,
                "INTEGRATION,REPORTED_CONTENT",
                16,
                cursor,
                object : LocalStore.RestResultCallback {
                    override fun onResult(json: String?, error: CrewError?) {
                        if (json != null) {
                            emitter.onSuccess(Gson().fromJson(json, ExceptionsResponse::class.java))
                        } else {
                            emitter.onError(RuntimeException(error?.toString()))
                        }
                    }
                }
            )
        }
    }

    /**
     * Ignores a processing exception by its ID.
     * Returns LiveData that emits the ID on success.
     */
    fun observeById(id: String): LiveData<String> {
        // Despite its name, this sends the ignore request at once. The returned data receives the
        // id only when there is no error and a body is present.
        val data = createVersioned<String>()
        reconciliationNetworkApi.ignoreProcessingException(id, object : LocalStore.RestResultCallback {
            override fun onResult(json: String?, error: CrewError?) {
                if (error == null && json != null) {
                    data.setValue(id)
                }
            }
        })
        return data
    }
}
