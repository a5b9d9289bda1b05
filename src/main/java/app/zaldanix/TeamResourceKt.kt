/*
 * Parses a TeamResource's JSON content into a Detail or a DocumentRef with Gson, choosing by which
 * keys the object holds. Content that is null or not a JSON object makes both return null.
 */
package app.zaldanix

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.crew.android.models.zaldanix.TeamResource

private fun TeamResource.getPayload(): JsonObject? {
  val content = content
  return if (content?.isJsonObject == true) content.asJsonObject else null
}

fun TeamResource.parseDetails(): TeamResource.Detail? {
  // Either a title key or a value key is enough to attempt the Detail parse.
  when {
    getPayload()?.has("title") == true ||
    getPayload()?.has("value") == true -> Unit
    else -> return null
  }
  val gson = Gson()
  val detail = getPayload()
  return gson.fromJson(detail, TeamResource.Detail::class.java)
}

fun TeamResource.parseDocument(): TeamResource.DocumentRef? {
  // Only the documentId key is checked here.
  if (getPayload()?.has("documentId") == true) {
    val gson = Gson()
    val documentRef = getPayload()
    return gson.fromJson(documentRef, TeamResource.DocumentRef::class.java)
  }

  return null
}
