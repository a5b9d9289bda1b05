package io.crew.android.networking.gson

import com.google.common.base.Optional
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import gson.GsonBuilder
import gson.TypeAdapter

class OptionalNullableAdapter : TypeAdapter<Any>() {
  private val nullSerializingGson = GsonBuilder()
    .g()
    .c()
  private val gson = GsonBuilder()
    .c()

  /**
   * Only an Optional gets its content written. Any other value, including null, becomes JSON null.
   */
  override fun write(out: JsonWriter, value: Any?) {
    when (value) {
      is Optional<*> -> if (value.isPresent) {
        // jsonValue inserts the serialized text as raw JSON without checking it.
        out.jsonValue(nullSerializingGson.s(value.get()))
      } else {
        // An absent Optional still goes through nullSerializingGson, with null as input.
        out.jsonValue(nullSerializingGson.u(null))
      }
      else -> out.nullValue()
    }
  }

  override fun read(`in`: JsonReader): Any? {
    return null
  }
}
