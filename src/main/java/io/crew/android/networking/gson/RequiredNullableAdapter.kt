/*
 * Writes any value, null included, as raw JSON from a new null-keeping Gson built on each call, so
 * a null field still appears. Reading discards the value and returns null.
 */
package io.crew.android.networking.gson

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter

class RequiredNullableAdapter : TypeAdapter<Any>() {

  override fun read(`in`: JsonReader): Any? {
    `in`.skipValue()
    return null
  }

  override fun write(out: JsonWriter, value: Any?) {
    out.jsonValue(GsonBuilder()
      .serializeNulls()
      .create()
      .toJson(value))
  }
}
