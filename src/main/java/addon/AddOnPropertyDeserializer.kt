/*
 * Turns one add-on property JSON object into an AddOnProperty subclass chosen by its "type" field,
 * then copies the shared fields onto whatever was built. The when branch reads the keys for that
 * type. Most scalar kinds log an absent or unreadable default and fall back to null, or false for
 * BOOLEAN. STRING_ENUM and LONG_ENUM throw unless the default equals one of the deserialized
 * possibleValues. Nested values go back through the Gson JsonDeserializationContext, so the
 * mappings Gson has for ContactPickerDefaultValue, DisplayOption, ValueOption and PromptsConfig do
 * that work.
 */
package addon

import android.text.TextUtils
import android.util.Log
import com.google.common.base.Optional
import addon.ValidityChecks.isPresent
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import io.crew.android.models.addon.ConfigurationTypeEnum
import io.crew.android.models.addon.TextContentType
import java.lang.reflect.Type

private const val TAG = "AddOnDeserializer"

class AddOnPropertyDeserializer : JsonDeserializer<AddOnProperty?> {
    override fun deserialize(
        json: JsonElement,
        typeOfT: Type,
        context: JsonDeserializationContext,
    ): AddOnProperty {
        var addOnProperty: AddOnProperty
        val jsonObject = json.asJsonObject
            ?: throw JsonParseException("getAsJsonObject failed for: $json")
        // A missing "type" key fails this !! with a NullPointerException rather than a
        // JsonParseException. Whatever constant fromString returns picks the branch below, and
        // constants with no branch become an EmptySetting.
        val type = ConfigurationTypeEnum.fromString(
            jsonObject["type"]!!.asString,
        )
        val defaultValueJson = jsonObject["defaultValue"]
        // This one flag drives both the warnings in the optional-default branches and the
        // exceptions in the two enum branches.
        val isMissingDefault: Boolean = !isPresent(defaultValueJson)
        // Only STRING_ENUM and LONG_ENUM read this value.
        val possibleValuesJson = jsonObject["possibleValues"]

        when (type) {
            ConfigurationTypeEnum.STRING -> {
                var defaultValue: String? = null
                if (isMissingDefault) {
                    Log.w(TAG, "no default value")
                } else {
                    // asString turns a numeric primitive into text, so a default of 42 becomes
                    // "42". An object or array throws here, is logged, and leaves defaultValue
                    // null without failing the whole property.
                    try {
                        defaultValue = defaultValueJson!!.asString
                    } catch (ex: Exception) {
                        Log.e(TAG, "Couldn't deserialize defaultValue from: $json", ex)
                    }
                }
                var textContentType: TextContentType = TextContentType.DEFAULT
                val textContentTypeJson = jsonObject["textContentType"]
                // The primitive check keeps an object or array away from asString. Mapping an
                // unrecognized string is left to TextContentType.fromString.
                if (isPresent(textContentTypeJson) && textContentTypeJson!!.isJsonPrimitive) {
                    textContentType =
                        TextContentType.fromString(textContentTypeJson.asString!!)
                }
                addOnProperty = TextProperty(defaultValue, textContentType)
            }
            ConfigurationTypeEnum.CONTACT_PICKER -> {
                var defaultValue: ContactPickerDefaultValue? = null
                if (isMissingDefault) {
                    Log.w(TAG, "no default value")
                } else {
                    try {
                        // A default that fails to map is logged, and the property is still built
                        // with a null default.
                        defaultValue = context.deserialize(
                            defaultValueJson!!,
                            ContactPickerDefaultValue::class.java,
                        )
                    } catch (ex: Exception) {
                        Log.e(TAG, "Couldn't deserialize defaultValue from: $json", ex)
                    }
                }
                val supportedUserTypes: MutableList<String>?
                val supportedUserTypesJson = jsonObject["supportedUserTypes"]
                if (isPresent(supportedUserTypesJson)) {
                    // A malformed supportedUserTypes aborts the whole parse: any exception is
                    // rewrapped as a JsonParseException, unlike the logged default above.
                    try {
                        // The anonymous TypeToken subclass keeps the List<String> element type at
                        // runtime, which a plain class literal would erase.
                        val stringListType =
                            object : TypeToken<List<String>>() {
                            }.type
                        supportedUserTypes = context.deserialize(
                            supportedUserTypesJson!!,
                            stringListType,
                        )
                    } catch (ex: Exception) {
                        throw JsonParseException(ex)
                    }
                } else {
                    supportedUserTypes = null
                }
                // toList copies into a read-only List, so the property does not hold the mutable
                // list built during parsing. An absent key stays null.
                addOnProperty = UserTypeSetting(
                    defaultValue,
                    supportedUserTypes?.toList(),
                )
            }
            ConfigurationTypeEnum.BOOLEAN -> {
                var defaultValue = false
                if (isMissingDefault) {
                    Log.w(TAG, "no default value")
                } else {
                    // There is no try here. A default that is an object or array makes asBoolean
                    // throw out of deserialize, while the other scalar branches only log such
                    // failures.
                    defaultValue = defaultValueJson!!.asBoolean
                }
                var mutuallyExclusiveGroup: String? = null
                val mutuallyExclusiveGroupJson = jsonObject["mutuallyExclusiveGroup"]
                if (isPresent(mutuallyExclusiveGroupJson)) {
                    try {
                        mutuallyExclusiveGroup = mutuallyExclusiveGroupJson!!.asString
                    } catch (ex: Exception) {
                        Log.e(
                            TAG,
                            "Couldn't deserialize mutuallyExclusiveGroup from: $json",
                            ex,
                        )
                    }
                }
                addOnProperty =
                    FlagSetting(defaultValue, mutuallyExclusiveGroup)
            }
            ConfigurationTypeEnum.STRING_ENUM -> {
                // The default is checked before possibleValues are parsed. The exception here is
                // an IllegalArgumentException rather than the JsonParseException thrown by
                // LONG_ENUM.
                if (isMissingDefault) {
                    throw IllegalArgumentException(
                        IllegalArgumentException(
                            ConfigurationTypeEnum.STRING_ENUM.name +
                                " requires a default value that wasn't present in: $jsonObject",
                        ),
                    )
                }

                val options: MutableList<DisplayOption>?
                try {
                    // possibleValuesJson may be absent or JSON null. A null result is turned into
                    // a JsonParseException by the check below.
                    options = context.deserialize(
                        possibleValuesJson,
                        object : TypeToken<List<DisplayOption>>() {}.getType(),
                    )
                } catch (ex: Exception) {
                    throw JsonParseException(ex)
                }
                if (options == null) {
                    throw JsonParseException("couldn't deserialize: $json")
                }

                val defaultValueString = defaultValueJson!!.asString
                var defaultValue: String? = null
                // The default must equal one option's value. With options "a" and "b", a default
                // of "b" yields "b", while a default of "c" leaves defaultValue null and throws
                // below.
                for (option in options) {
                    if (TextUtils.equals(
                            option.value,
                            defaultValueString,
                        )
                    ) {
                        defaultValue = option.value
                        break
                    }
                }
                if (defaultValue == null) {
                    throw JsonParseException("couldn't find default value in: $json")
                }

                addOnProperty =
                    PossibleValuesProperty(defaultValue, options)
            }
            ConfigurationTypeEnum.LONG_ENUM -> {
                val options: MutableList<ValueOption>?
                try {
                    // Options are parsed before the default is checked, so a bad possibleValues
                    // list is reported ahead of a missing default.
                    options = context.deserialize(
                        possibleValuesJson,
                        object : TypeToken<List<ValueOption>>() {}.getType(),
                    )
                } catch (ex: Exception) {
                    throw JsonParseException(ex)
                }
                if (options == null) {
                    throw JsonParseException("couldn't deserialize: $json")
                }

                if (isMissingDefault) {
                    throw JsonParseException(
                        IllegalArgumentException(
                            ConfigurationTypeEnum.LONG_ENUM.name +
                                " requires a default value that wasn't present in: $jsonObject",
                        ),
                    )
                }

                // A non-numeric default makes asLong throw outside any try. With option values 1,
                // 5 and 10, a default of 5 builds LongEnumProperty(5, options), and a default of 7
                // throws.
                val defaultValueLong = defaultValueJson!!.asLong
                var defaultValue: Long? = null
                for (option in options) {
                    if (option.value == defaultValueLong) {
                        defaultValue = option.value
                        break
                    }
                }
                if (defaultValue == null) {
                    throw JsonParseException("couldn't find default value in: $json")
                }

                addOnProperty = LongEnumProperty(defaultValue, options)
            }
            ConfigurationTypeEnum.LONG -> {
                var defaultValue: Long? = null
                if (isMissingDefault) {
                    Log.w(TAG, "no default value")
                } else {
                    try {
                        // Non-numeric text makes asLong throw. That is logged, and LongSetting
                        // gets a null default.
                        defaultValue = defaultValueJson!!.asLong
                    } catch (ex: Exception) {
                        Log.e(
                            TAG,
                            "Couldn't deserialize default value from json: $json",
                            ex,
                        )
                    }
                }
                addOnProperty = LongSetting(defaultValue)
            }
            ConfigurationTypeEnum.DOUBLE -> {
                var defaultValue: Double? = null
                if (isMissingDefault) {
                    Log.w(TAG, "no default value")
                } else {
                    try {
                        // Failures are handled as in LONG: they are logged, and DoubleSetting gets
                        // a null default.
                        defaultValue = defaultValueJson!!.asDouble
                    } catch (ex: Exception) {
                        Log.e(
                            TAG,
                            "Couldn't deserialize default value from json: $json",
                            ex,
                        )
                    }
                }
                addOnProperty = DoubleSetting(defaultValue)
            }
            ConfigurationTypeEnum.CONVERSATION_ID_SELECTOR -> {
                var defaultValue: String? = null
                if (isMissingDefault) {
                    Log.w(TAG, "no default value for group")
                } else {
                    try {
                        defaultValue = defaultValueJson!!.asString
                    } catch (ex: Exception) {
                        Log.e(
                            TAG,
                            "Couldn't deserialize default value from json: $json",
                            ex,
                        )
                    }
                }
                // An absent "otherGroups" key gives an empty string. A present element goes
                // through asString, so an explicit JSON null there would throw.
                val otherGroupsPropertyName: String =
                    Optional.fromNullable(jsonObject["otherGroups"])
                        .transform { element -> element!!.asString }
                        .or("")

                addOnProperty =
                    GroupIdProperty(otherGroupsPropertyName, defaultValue)
            }

            ConfigurationTypeEnum.FORM -> {
                // propertyName and displayName are required here, because the !! throws when
                // either is absent. description falls back to an empty string. The shared block
                // after the when assigns all three again.
                val propertyName = jsonObject["propertyName"]!!.asString
                val description = if (jsonObject.has("description")) {
                    jsonObject["description"]!!.asString
                } else {
                    ""
                }
                val displayName = jsonObject["displayName"]!!.asString
                // prompts goes through the context. If the key is absent, the result depends on
                // how the context handles a null element.
                val prompts: PromptsConfig = context.deserialize(
                    jsonObject["prompts"],
                    PromptsConfig::class.java,
                )
                val configs =
                    parseFormConfigurations(jsonObject["formConfigurations"])
                addOnProperty = ConfigurationPrompts(
                    propertyName = propertyName,
                    description = description,
                    displayName = displayName,
                    prompts = prompts,
                    children = configs,
                )
            }

            else -> {
                // Unhandled constants still get an EmptySetting, and the shared fields below are
                // applied to it.
                addOnProperty = EmptySetting()
            }
        }

        // Each shared field is assigned only when isPresent holds, so an absent key leaves the
        // value the subclass already had.
        val displayNameElement = jsonObject["displayName"]
        if (isPresent(displayNameElement)) {
            val displayName = displayNameElement!!.asString
            addOnProperty.displayName = displayName
        }

        val descriptionJson = jsonObject["description"]
        if (isPresent(descriptionJson)) {
            addOnProperty.description = descriptionJson!!.asString
        }

        val iconPublicIdJson = jsonObject["iconPublicId"]
        if (isPresent(iconPublicIdJson)) {
            addOnProperty.iconPublicId = iconPublicIdJson!!.asString
        }

        val badgePublicIdJson = jsonObject["badgePublicId"]
        if (isPresent(badgePublicIdJson)) {
            addOnProperty.badgePublicId = badgePublicIdJson!!.asString
        }

        val propertyNameElement = jsonObject["propertyName"]
        if (isPresent(propertyNameElement)) {
            val propertyName = propertyNameElement!!.asString
            addOnProperty.propertyName = propertyName
        }

        val requiresProJson = jsonObject["requiresPro"]
        if (isPresent(requiresProJson)) {
            // requiresPro is read with asBoolean and no try, so an object or array here fails the
            // whole property.
            addOnProperty.requiresPro = requiresProJson!!.asBoolean
        }

        return addOnProperty
    }
}
