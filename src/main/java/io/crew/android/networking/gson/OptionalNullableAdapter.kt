/*
 * Serializes Guava Optional fields. An absent value is written as an explicit JSON null, and a
 * present one is written with its own nulls kept. Reading always skips the value and yields null.
 */
package io.crew.android.networking.gson

import com.google.common.base.Optional
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapter

class OptionalNullableAdapter : TypeAdapter<Any>() {
  private val nullSerializingGson = GsonBuilder()
    .serializeNulls()
    .create()
  private val gson = GsonBuilder()
    .create()

  override fun write(out: JsonWriter, value: Any?) {
    when (value) {
      is Optional<*> -> if (value.isPresent) {
        out.jsonValue(nullSerializingGson.toJson(value.get()))
      } else {
        out.jsonValue(nullSerializingGson.toJson(null as Any?))
      }
      else -> out.nullValue()
    }
  }

  override fun read(`in`: JsonReader): Any? {
    `in`.skipValue()
    return null
  }
}
