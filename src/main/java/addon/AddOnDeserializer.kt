/*
 * Turns one JSON object describing an add-on setting into a ShareableProperty. It picks the
 * concrete class from the "type" field and then copies the shared optional fields onto it. Only
 * STRING and DATE types produce a result; a missing type or any other type aborts with
 * JsonParseException. A missing or unreadable defaultValue is only logged and leaves that default
 * null. The common fields are applied after the when block, so every branch must return an object
 * that accepts them.
 */
package addon

import android.util.Log
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import io.crew.android.models.addon.ImmutableConfigurationTypeEnum
import io.crew.android.models.addon.TextContentType
import java.lang.reflect.Type
import org.joda.time.DateTime

class AddOnDeserializer : JsonDeserializer<AddOnProperty> {

    /**
     * typeOfT and context are not used; every nested value is read directly from the element.
     */
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): ShareableProperty {
        val jsonObject = json.asJsonObject
            ?: throw JsonParseException("getAsJsonObject failed for: $json")

        val typeElement: JsonElement? = jsonObject.get("type")
        // The type field is mandatory, because without it no concrete class can be chosen.
        if (!ValidityChecks.isPresent(typeElement)) {
            throw JsonParseException("couldn't get type from: $jsonObject")
        }

        // The assertion is safe because JsonParseException will have been thrown above if the lookup returned null.
        val typeString = typeElement!!.asString
        val type = ImmutableConfigurationTypeEnum.fromString(typeString!!)

        val defaultValueElement: JsonElement? = jsonObject.get("defaultValue")
        // Computed once and shared by both branches, which log a warning and keep a null default
        // when it is true.
        val doesNotHaveDefaultValue = !ValidityChecks.isPresent(defaultValueElement)

        val property: ShareableProperty = when (type) {
            ImmutableConfigurationTypeEnum.STRING -> {
                var defaultValueString: String? = null

                if (doesNotHaveDefaultValue) {
                    Log.w(TAG, "no default value")
                } else {
                    try {
                        defaultValueString = defaultValueElement!!.asString
                    } catch (e: Exception) {
                        Log.e(TAG, "Couldn't deserialize defaultValue from: $json", e)
                    }
                }

                // textContentType is optional; a missing value, or one that is an object or array,
                // falls back to TextContentType.DEFAULT, so {"textContentType": {}} yields
                // DEFAULT.
                val textContentTypeJson = jsonObject["textContentType"]
                val contentType =
                    if (ValidityChecks.isPresent(textContentTypeJson) && textContentTypeJson!!.isJsonPrimitive) {
                        TextContentType.fromString(textContentTypeJson.asString)
                    } else {
                        TextContentType.DEFAULT
                    }

                TextSetting(
                    defaultValue = defaultValueString,
                    textContentType = contentType,
                )
            }
            ImmutableConfigurationTypeEnum.DATE -> {
                var defaultDate: DateTime? = null

                if (doesNotHaveDefaultValue) {
                    Log.w(TAG, "no default value")
                } else {
                    try {
                        // The default date is read as epoch milliseconds, e.g. 86400000 is one day
                        // after the epoch; a non-numeric value throws inside asLong and is only
                        // logged, leaving the default null.
                        val millis: Long = defaultValueElement!!.asLong
                        defaultDate = DateTime(millis)
                    } catch (e: Exception) {
                        Log.e(TAG, "Couldn't deserialize defaultValue from: $json", e)
                    }
                }

                DateSetting(defaultValue = defaultDate)
            }
            else -> {
                throw JsonParseException("unknown TypeEnum: $type")
            }
        }

        // Each optional field below is copied only when present, so absent keys keep the
        // constructor defaults; unlike defaultValue, a present value of the wrong kind (e.g. an
        // object for displayName) throws from the accessor and fails the whole call.
        val displayNameElement: JsonElement? = jsonObject.get("displayName")
        if (ValidityChecks.isPresent(displayNameElement)) {
            property.displayName = displayNameElement!!.asString
        }

        val descriptionElement: JsonElement? = jsonObject.get("description")
        if (ValidityChecks.isPresent(descriptionElement)) {
            property.description = descriptionElement!!.asString
        }

        val iconPublicIdElement: JsonElement? = jsonObject.get("iconPublicId")
        if (ValidityChecks.isPresent(iconPublicIdElement)) {
            property.iconPublicId = iconPublicIdElement!!.asString
        }

        val badgePublicIdElement: JsonElement? = jsonObject.get("badgePublicId")
        if (ValidityChecks.isPresent(badgePublicIdElement)) {
            property.badgePublicId = badgePublicIdElement!!.asString
        }

        val propertyNameElement: JsonElement? = jsonObject.get("propertyName")
        if (ValidityChecks.isPresent(propertyNameElement)) {
            property.propertyName = propertyNameElement!!.asString
        }

        // asBoolean also parses string primitives, so "true" in any case gives true and any other
        // string such as "yes" gives false.
        val requiresProElement: JsonElement? = jsonObject.get("requiresPro")
        if (ValidityChecks.isPresent(requiresProElement)) {
            property.requiresPro = requiresProElement!!.asBoolean
        }

        val shareableElement: JsonElement? = jsonObject.get("shareable")
        if (ValidityChecks.isPresent(shareableElement)) {
            property.shareable = shareableElement!!.asBoolean
        }

        return property
    }

    companion object {
        private const val TAG = "AddOnDeserializer"
    }

}
