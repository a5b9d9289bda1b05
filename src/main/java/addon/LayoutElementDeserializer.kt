/*
 * Turns one JSON object into a SectionLayoutElement, ActionLayoutElement or
 * ConfigurationLayoutElement. The class is chosen by the "elementType" string through
 * LayoutElementTypeEnum.fromString. Children under "children" are handed back to the Gson context
 * as an array of LayoutElement, so nested elements are built by whatever Gson has registered for
 * that type. Most bad input is logged under TAG and answered with null instead of an exception.
 * Configuration elements also collect behaviors, of which only HIDE_CHILDREN_VALUES is read.
 */
package addon

import android.text.TextUtils
import android.util.Log
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import io.crew.android.models.addon.BehaviorTypeEnum
import io.crew.android.models.addon.LayoutElement
import java.lang.reflect.Type

/**
 * Builds a [LayoutElement] of the kind named by its "elementType", with its children.
 */
class LayoutElementDeserializer : JsonDeserializer<LayoutElement> {

    /**
     * Returns null for a missing elementType, an UNKNOWN type, or a missing or unreadable name
     * key.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LayoutElement? {
        val jsonObject: JsonObject? = json.asJsonObject
        if (jsonObject == null) {
            Log.e(TAG, "getAsJsonObject failed on: $json")
            return null
        }
        val elementTypeElement: JsonElement? = jsonObject.get("elementType")
        if (!ValidityChecks.isPresent(elementTypeElement)) {
            Log.e(TAG, "could not get elementType from: $jsonObject")
            return null
        }
        // This asString call is outside any try, so an elementType that is not a primitive throws
        // out of deserialize.
        val typeString: String = elementTypeElement.asString
        val elementType: LayoutElement.LayoutElementTypeEnum =
            LayoutElement.LayoutElementTypeEnum.fromString(typeString)

        // children could be null
        val childrenElement: JsonElement? = jsonObject.get("children")
        // Children stay null when absent or when their deserialization fails. A failure is only
        // logged, and the element is still built without children.
        var children: Array<LayoutElement>? = null
        if (ValidityChecks.isPresent(childrenElement)) {
            try {
                children = context.deserialize<Array<LayoutElement>>(childrenElement, Array<LayoutElement>::class.java)
            } catch (t: Exception) {
                Log.e(TAG, "couldn't deserialize children from: $childrenElement", t)
            }
        }

        // Each branch reads its own name key: "sectionName", "actionName" or "propertyName". A
        // missing or non-string name drops the whole element.
        when (elementType) {
            LayoutElement.LayoutElementTypeEnum.SECTION -> {
                val nameElement: JsonElement? = jsonObject.get("sectionName")
                if (!ValidityChecks.isPresent(nameElement)) {
                    Log.e(TAG, "no sectionName in: $jsonObject")
                    return null
                }
                val sectionName: String
                // asString is wrapped because an object or array value throws here.
                try {
                    sectionName = nameElement.asString
                } catch (t: Exception) {
                    Log.e(TAG, "couldn't get section name from: $jsonObject", t)
                    return null
                }
                return SectionLayoutElement(sectionName, children)
            }
            LayoutElement.LayoutElementTypeEnum.ACTION -> {
                val nameElement: JsonElement? = jsonObject.get("actionName")
                if (!ValidityChecks.isPresent(nameElement)) {
                    Log.e(TAG, "no actionName in: $jsonObject")
                    return null
                }
                val name: String
                try {
                    name = nameElement.asString
                } catch (t: Exception) {
                    Log.e(TAG, "couldn't get action name from: $jsonObject", t)
                    return null
                }
                return ActionLayoutElement(name, children)
            }
            LayoutElement.LayoutElementTypeEnum.CONFIGURATION -> {
                val nameElement: JsonElement? = jsonObject.get("propertyName")
                if (!ValidityChecks.isPresent(nameElement)) {
                    Log.e(TAG, "no propertyName in: $jsonObject")
                    return null
                }
                val propertyName: String
                try {
                    propertyName = nameElement.asString
                } catch (t: Exception) {
                    Log.e(TAG, "couldn't get property name from: $jsonObject", t)
                    return null
                }
                // Behaviors are optional, but when present they must be a JSON object keyed by
                // BehaviorTypeEnum names.
                val behaviorsElement: JsonElement? = jsonObject.get("behaviors")
                var behaviors: Array<BaseValues>? = null
                if (ValidityChecks.isPresent(behaviorsElement)) {
                    val behaviorsToSet = ArrayList<BaseValues>()
                    try {
                        val behaviorsObj: JsonObject? = behaviorsElement.asJsonObject
                        if (ValidityChecks.isPresent(behaviorsObj)) {
                            // The loop walks the enum constants and looks each one up by name, so
                            // JSON keys that match no constant are ignored.
                            for (behaviorType: BehaviorTypeEnum in BehaviorTypeEnum.values()) {
                                val behaviorObj: JsonElement?
                                behaviorObj = behaviorsObj.get(behaviorType.name)
                                if (behaviorObj != null) {
                                    when (behaviorType) {
                                        BehaviorTypeEnum.HIDE_CHILDREN_VALUES -> {
                                            // For example, ["a", "", "a", "b"] yields
                                            // MatchingValues of {"a", "b"}, because the empty
                                            // string is skipped and the HashSet collapses the
                                            // duplicate.
                                            val valueElements: JsonArray = behaviorObj.asJsonArray
                                            val size: Int = valueElements.size()
                                            val values: MutableSet<String> = HashSet()
                                            for (i in 0 until size) {
                                                val valueElement: JsonElement? = valueElements.get(i)
                                                if (valueElement == null) {
                                                    continue
                                                }
                                                val value: String = valueElement.asString
                                                if (TextUtils.isEmpty(value)) {
                                                    continue
                                                }
                                                values.add(value)
                                            }
                                            behaviorsToSet.add(MatchingValues(values))
                                        }
                                        else -> {
                                            // no other behavior types are read
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Unlike a failure in children, any exception while reading behaviors
                        // drops the whole element.
                        Log.e(TAG, "couldn't deserialize behaviors from: $behaviorsElement")
                        return null
                    }
                    // The list is empty only when no HIDE_CHILDREN_VALUES key was found. A key
                    // whose values are all empty still adds a MatchingValues with an empty set.
                    behaviors = if (behaviorsToSet.isEmpty()) null else
                        behaviorsToSet.toTypedArray()
                }
                return ConfigurationLayoutElement(propertyName, children, behaviors)
            }
            LayoutElement.LayoutElementTypeEnum.IMMUTABLE_CONFIGURATION -> {
                val nameElement: JsonElement? = jsonObject.get("propertyName")
                if (!ValidityChecks.isPresent(nameElement)) {
                    Log.e(TAG, "no propertyName in: $jsonObject")
                    return null
                }
                val propertyName: String
                try {
                    propertyName = nameElement.asString
                } catch (t: Exception) {
                    Log.e(TAG, "couldn't get property name from: $jsonObject", t)
                    return null
                }
                // read like a configuration element, without behaviors
                return ConfigurationLayoutElement(propertyName, children, null)
            }
            // UNKNOWN returns null without logging anything.
            LayoutElement.LayoutElementTypeEnum.UNKNOWN -> return null
        }
    }

    companion object {
        /**
         * Every log line in this deserializer uses this tag.
         */
        private const val TAG = "AddOnDeserializer"
    }
}
