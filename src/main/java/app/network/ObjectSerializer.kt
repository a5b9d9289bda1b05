/*
 * Uses reflection to turn an object into a map from its @SerializedName names to field values, and
 * builds a patch-style diff of two objects from those maps. Only fields declared on the runtime
 * class itself are read, not inherited ones. id, createdAt and updatedAt are left out unless
 * includeMetadata is set.
 */
package app.network

import com.google.common.base.Optional
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import com.google.gson.annotations.SerializedName

private val metadataFields: List<String> = listOf("id", "createdAt", "updatedAt")

private fun Any.fieldsWithSerialName(): List<Pair<Field, String>> {
    return this::class.java.declaredFields
        .mapNotNull { field ->
            field.annotations // Get annotations
                .mapNotNull { it as? SerializedName } // Filter to SerializedNames
                .firstOrNull { it.value.isNotEmpty() } // Get the first non-empty one
                ?.let { field to it.value } // Pair the field with its serialized name
        }
}

fun Any.serializeDiff(other: Any?, removeDeleted: Boolean = true, fieldSerializer: (String, Field, Any) -> Any? = { _, field, thing -> field.get(thing) }): Map<String, Any?> {
    val dirtyFields = serializeFields(fieldSerializer = fieldSerializer)
    val otherFields = other?.serializeFields(fieldSerializer = fieldSerializer) ?: emptyMap()
    // Only this object's keys are compared, and a key missing from other reads as null, so when
    // other is null, null fields count as equal and are dropped. E.g. name "a" against "b" keeps
    // name to "a", while nickname null against "x" becomes Optional.absent() when removeDeleted is
    // set.
    val diffFields = dirtyFields.filter { dirtyField -> otherFields[dirtyField.key] != dirtyField.value }
    return diffFields.mapValues {
        if (it.value == null) {
            if (removeDeleted) {
                Optional.absent<Any>()
            } else {
                null
            }
        } else {
            it.value
        }
    }
}

fun Any.serializeFields(includeMetadata: Boolean = false, removeNulls: Boolean = false, fieldSerializer: (String, Field, Any) -> Any? = { _, field, thing -> field.get(thing) }): Map<String, Any?> {
        return fieldsWithSerialName()
                .filter { includeMetadata || it.second !in metadataFields }
                .associate {
                    val field = it.first
                    if (field.modifiers and Modifier.PRIVATE != 0) {
                        field.isAccessible = true
                    }
                    it.second to fieldSerializer(it.second, field, this)
                }.mapNotNull {
            if (removeNulls) {
                if (it.value == null) null else it.key to it.value
            } else {
                it.key to it.value
            }
        }.toMap()
}
