/*
 * Checks whether an entity exists on the server. It builds a URL path from the entity type and id,
 * fetches it, and parses a non-empty successful body with Gson into the given class. The parsed
 * response goes through EntitySyncHandler, and the answer is whether the resulting ApiResult is a
 * success.
 */
package app.data

import api.EntitySyncHandler
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Single
import io.crew.android.models.entity.EntityType
import app.crew.model.TimestampedItem
import app.network.EntityPaths
import app.network.mapExceptionToResponse
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import java.net.HttpURLConnection
import retrofit2.Response
import app.api.UrlApi

class EntityExistenceChecker(
  private val apiRequestSerializer: EntitySyncHandler,
  private val entityWebservice: UrlApi
) {

  private fun <T : TimestampedItem> toEntityResult(
    entityClass: Class<T>,
    response: Response<ResponseBody>
  ): Response<T> {
    val rawJson = response.body()?.string()
    // A successful response with an empty or null body becomes a 404 error, so it counts as not
    // existing. For example, 200 with "" gives 404, while a 500 keeps its own code.
    return if (response.isSuccessful && !rawJson.isNullOrEmpty()) {
      Response.success(Gson().fromJson(rawJson, entityClass))
    } else {
      Response.error(
        if (response.isSuccessful) HttpURLConnection.HTTP_NOT_FOUND else response.code(),
        response.body() ?: "".toResponseBody()
      )
    }
  }

  fun <T : TimestampedItem> exists(
    entityClass: Class<T>,
    entityType: EntityType,
    entityId: String
  ): Single<Boolean> {
    // If no path can be built for the type and id, the result is false and no request is made.
    return EntityPaths.buildPath(entityType, entityId)?.let { path ->
      entityWebservice.getUrl(path).mapExceptionToResponse()
        .map { toEntityResult(entityClass, it) }
        .let { apiRequestSerializer.observeEntityList(entityType, it) }
        .map { it.isSuccess() }
    } ?: Single.just(false)
  }
}
