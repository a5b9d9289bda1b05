package addon

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import io.crew.android.models.addon.Version
import java.util.Collections

/**
 * Builds its own Gson with AddOnPropertyDeserializer only, independent of AddOn.gson.
 */
fun convertFormConfigurations(list: List<JsonElement>?): List<AddOnProperty> {
    val gson = GsonBuilder()
        .registerTypeAdapter(AddOnProperty::class.java, AddOnPropertyDeserializer())
        .create()
    // A null list gives an empty list; elements failing the isJsonObject check are dropped before parsing.
    return list?.filter { it.isJsonObject }?.map { dynamicMeta ->
        val property = gson.fromJson(dynamicMeta, AddOnProperty::class.java)
        // required and validationRegex are overwritten from the raw element after parsing; a null
        // lookup gives false and null respectively.
        property.required = dynamicMeta.getAsJsonObject().get("required")?.getAsBoolean() ?: false
        property.validationRegex = dynamicMeta.getAsJsonObject().get("validationRegex")?.asString
        property
    } ?: emptyList()
}

/**
 * Only a JSON array is parsed; null, objects and primitives give an empty list.
 */
fun parseFormConfigurations(element: JsonElement?): List<AddOnProperty> = when (element) {
    is JsonArray -> convertFormConfigurations(element.toList())

    else -> Collections.emptyList()
}

// Walks the versions from the highest ordinal down and parses the first layout found.
fun parseFirstVersionConfigurations(children: JsonElement): List<AddOnProperty> =
    Version.values().sortedBy { it.ordinal }.reversed().firstNotNullOfOrNull { version ->
        children.getAsJsonObject().get(version.name)?.asJsonArray?.let { value -> parseFormConfigurations(value) }
    } ?: emptyList()
