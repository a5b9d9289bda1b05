package app.ui.transition

import addon.OrganizationAddOn
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

// Walks nested objects key by key; stops at the first non-object and returns it if it is a primitive.
private fun OrganizationAddOn.findEntry(
  dotSeperatedkey: String
): JsonPrimitive? {
  val keys = dotSeperatedkey.split(".")
  // A null clientConfiguration or a missing first key yields null.
  var traverse: JsonElement? = clientConfiguration?.get(keys.first())

  // With a single key the loop is skipped, so only the top-level entry is read.
  for (index in 1..keys.lastIndex) {
    val key = keys[index]
    if (traverse is JsonObject)
      traverse = traverse.get(key)
    else
      break
  }
  // Any non-primitive result, such as an object at the last key, gives null.
  return traverse as? JsonPrimitive
}

/**
 * Get a string config value from the AddOn
 * configurations using a dot seperated string
 * key.
 *
 * If the value does not exist or is of wrong
 * type then null will be returned.
 * */
fun OrganizationAddOn.getString(
  dotSeperatedkey: String
): String? {
  return findEntry(dotSeperatedkey)?.asString
}

/**
 * Get a long config value from the AddOn
 * configurations using a dot seperated string
 * key.
 *
 * If the value does not exist or is of wrong
 * type then null will be returned.
 * */
fun OrganizationAddOn.getLong(
  dotSeperatedkey: String
): Long? {
  return findEntry(dotSeperatedkey)?.let { if (it.isNumber) it.asLong else it.asString.toLongOrNull() }
}
