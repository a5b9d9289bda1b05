/*
 * Uses reflection to read the Gson SerializedName value on an enum constant's public field, and
 * returns an empty string when the field or annotation is missing.
 */
package app.retrofit.enums

import com.google.gson.annotations.SerializedName
import java.lang.reflect.Field

fun <E : Enum<*>> serializedName(e: E): String {
    var serializedName: String
    try {
        val field: Field = e::class.java.getField(e.name)
        val annotation = field.getAnnotation(SerializedName::class.java)
        serializedName = annotation?.value ?: ""
    } catch (ex: NoSuchFieldException) {
        serializedName = ""
        ex.printStackTrace()
    }
    return serializedName
}
