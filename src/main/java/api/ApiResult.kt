/*
 * Immutable outcome of one network call, holding the success flag, parsed error, HTTP status code,
 * body and raw text; paired getters return the same fields.
 */
package api

data class ApiResult<T>(
    private val success: Boolean,
    private val error: CrewError?,
    private val responseCode: Int,
    private val response: T? = null,
    private val rawResponse: String? = null
) {

    fun getData(): T? = response
    fun isSuccess(): Boolean = success
    fun getSuccess(): Boolean = success
    fun getResponse(): T? = response
    fun getError(): CrewError? = error
    fun getErrorDetails(): CrewError? = error
    fun getRawResponse(): String? = rawResponse

}
