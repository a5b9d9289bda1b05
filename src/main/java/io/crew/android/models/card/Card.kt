/*
 * Parses JSON card payloads into a tree of Serializable model objects with one shared Gson
 * instance. Three custom deserializers plug into that instance. The first picks a concrete
 * CardElement subclass from each element's "type" field, the second turns the "layouts" object
 * into a map keyed by layout name, and the third rewrites "${name:modifier}" placeholders in
 * parametrized text into %s slots plus an ordered parameter list. Callers enter through
 * Card.parse, which rejects empty, unparsable or id-less input and stores the raw string on the
 * result. ConstituentType.resolveTypes maps the viewer's admin and creator status to the set of
 * roles that apply to a card.
 */
package io.crew.android.models.card

import android.text.TextUtils
import androidx.core.util.Pair
import app.cardinfo.CardInfoBundle
import app.crew.model.EntityReference
import app.crew.model.TimestampedItem
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParseException
import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.lang.reflect.Type
import java.util.EnumSet
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.regex.Pattern
import kotlin.jvm.Transient
import logging.LoggerProvider

/**
 * Equality and hash use only id, so two parses of different JSON with the same id compare equal
 * and collapse in hash sets.
 */
class Card : TimestampedItem() {

    /**
     * Defaults to empty, and parseCard rejects any card whose id is still empty after parsing.
     */
    @SerializedName("id")
    override var id: String = ""
    @SerializedName("createdAt")
    var createdAt: Long = 0
    /**
     * A value of 0, meaning absent from the JSON, is one of the two conditions isExpired treats as
     * expired.
     */
    @SerializedName("updatedAt")
    override var updatedAt: Long = 0
    @SerializedName("creatorId")
    var creatorId: EntityReference? = null
    @SerializedName("organizationId")
    var organizationId: EntityReference? = null
    /**
     * The JSON key is "v1", not the property name.
     */
    @SerializedName("v1")
    var versionContent: CardVersion? = null
    @SerializedName("currentUserState")
    var currentUserState: String? = null
    @Transient
    var data: String? = null

    /**
     * Gson calls this for every value whose declared type is CardElement, including list items in
     * CardBody.elements and CardElementContainer.elements, so nested containers recurse through
     * it.
     */
    private class CardElementDeserializer : JsonDeserializer<CardElement> {
        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CardElement {
            // The "type" value must be an exact constant name, since the enum has no
            // @SerializedName. A missing or unrecognised name deserializes to null, finds no
            // class, and ends in the exception below.
            val type = context.deserialize<CardElementType>(json.asJsonObject.get("type"), CardElementType::class.java)

            CLASS_BY_ELEMENT_TYPE[type]?.let {
                // Re-reads the same JSON as the concrete subclass. No adapter is registered for
                // most subclasses, so Gson reads them by reflection and this method does not
                // recurse. PARAMETRIZED_TEXT has its own registered adapter, so it goes to
                // ParametrizedTextDeserializer.
                return context.deserialize<CardElement>(json, it)
            }
            throw JsonParseException("unhandled type:$type")
        }
    }

    /**
     * CardLayouts keeps its layouts in a private map with no serialized names, so Gson reflection
     * cannot fill it; this reads each key of the JSON object as a layout name instead.
     */
    private class CardLayoutsDeserializer : JsonDeserializer<CardLayouts> {
        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): CardLayouts {
            val layouts = CardLayouts()
            for (entry in json.asJsonObject.entrySet()) {
                val layoutName = entry.key
                // Each layout is read by reflection, so its header, body and footer fields use the
                // other registered adapters where their declared types match.
                val cardLayout = context.deserialize<CardLayout>(entry.value, CardLayout::class.java)
                layouts.putLayout(layoutName, cardLayout)
            }

            return layouts
        }
    }

    /**
     * Gson calls this for every field declared as ParametrizedTextElement (header title and
     * subtitle, inboxPreview), and also when CardElementDeserializer dispatches PARAMETRIZED_TEXT.
     * It reads each field by hand instead of by reflection.
     */
    private class ParametrizedTextDeserializer : JsonDeserializer<ParametrizedTextElement> {
        @Throws(JsonParseException::class)
        override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ParametrizedTextElement {
            val element = ParametrizedTextElement()
            val jsonObject = json.asJsonObject
            element.type = context.deserialize(jsonObject["type"], CardElementType::class.java)
            element.position = context.deserialize(jsonObject["position"], ElementPosition::class.java)
            element.content = context.deserialize(jsonObject["content"], String::class.java)
            // A missing content becomes "", which also guarantees the content!! further down
            // cannot fail.
            if (element.content == null) {
                element.content = ""
            }
            element.colorCode = context.deserialize(jsonObject["colorCode"], String::class.java)
            element.style = context.deserialize(jsonObject["style"], CardElementTextStyle::class.java)
            element.overflowStrategy = context.deserialize(jsonObject["overflowStrategy"], CardElementTextOverflowStrategy::class.java)
            // Without a "parameters" array, content is kept as written, with no %% escaping, and
            // parameters stays null.
            if (!jsonObject.has("parameters")) {
                return element
            }

            //pull out the parameters into a map to make find it by name
            val params: MutableMap<String, Pair<JsonElement?, JsonElement?>> = HashMap()

            // Each entry needs a "name"; its "value" and "fallbackValue" are kept as raw JSON
            // until a placeholder asks for them. A repeated name overwrites the earlier entry.
            val parameterArray = jsonObject["parameters"].asJsonArray
            for (i in 0 until parameterArray.size()) {
                val p = parameterArray[i].asJsonObject
                val name = p["name"].asString
                val value = p["value"]
                val fallback = p["fallbackValue"]
                params[name] = Pair<JsonElement?, JsonElement?>(value, fallback)
            }

            //remove ${} and find each parameter for content
            var newValue = "%".toRegex().replace(element.content!!, "%%")
            // The matcher keeps the string as it was at this point, so rewriting newValue inside
            // the loop does not disturb the scan.
            val matcher = PLACEHOLDER_PATTERN.matcher(newValue)
            element.parameters = LinkedList()
            // One TextParameter is added per match, in order of appearance. replace swaps every
            // copy of the same placeholder at once, so "${a} ${a}" becomes "%s %s" on the first
            // match, the second match changes nothing, and the two parameters still line up with
            // the two slots.
            while (matcher.find()) {
                val placeholderKey = matcher.group()
                newValue = newValue.replace(placeholderKey, "%s")
                // Takes the text between "${" and the first "}", e.g. "${when:timeAgo}" gives
                // "when:timeAgo". The "$" + "{" concatenation stops Kotlin from reading it as a
                // string template.
                var placeholderName = placeholderKey.substring(placeholderKey.indexOf("$" + "{") + 2, placeholderKey.indexOf('}'))

                var modifier: ParameterizedTextModifier? = null
                if (placeholderName.indexOf(':') != -1) {
                    // With "when:timeAgo", the name becomes "when" and the modifier TIME_AGO.
                    // Parts after a second colon are ignored.
                    val modifierParts = ":".toRegex().split(placeholderName, 0)
                    modifier = ParameterizedTextModifier.fromName(modifierParts[1])
                    placeholderName = modifierParts[0]
                }

                // The placeholder name must be declared in "parameters" with a non-null value.
                // Otherwise the !! throws, which parseCard reports as an IllegalArgumentException.
                // This holds even for UNKNOWN modifiers that only use the fallback.
                val value = params[placeholderName]!!.first!!
                val fallback = params[placeholderName]?.second
                val p = TextParameter(ParameterName(placeholderName),
                        createParameterValue(value, fallback, context, modifier),
                        modifier)
                element.parameters?.add(p)
            }
            // Content ends as a format string whose %s slots match the parameters list one to one,
            // in order.
            element.content = newValue
            return element
        }

        companion object {

            /**
             * Matches "${", then any run of characters other than "}", then "}". The capture group
             * is not read; the code slices the whole match instead.
             */
            private val PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{([^}]*)\\}")

            /**
             * Chooses the value shape by modifier. No modifier or NO_MODIFIER gives plain text,
             * TIME_AGO reads the value as a long, and USER_FULLNAME reads it as a user id string.
             * HOURS_SCHEDULED and FORMATTED_DATE expect a JSON object read by reflection into
             * their value classes. UNKNOWN uses only the fallback text. USER_SHORTNAME and LINK
             * fall to the else branch as plain text, and the modifier kept on TextParameter still
             * tells them apart.
             */
            private fun createParameterValue(value: JsonElement, fallback: JsonElement?, context: JsonDeserializationContext, modifier: ParameterizedTextModifier?): ParameterValue {
                if (modifier == null || modifier == ParameterizedTextModifier.NO_MODIFIER) {
                    val p = ParameterValue()
                    p.text = value.asString
                    return p
                }
                when (modifier) {
                    Card.ParameterizedTextModifier.TIME_AGO -> {
                        val p = TimestampValue()
                        p.timestamp = value.asLong
                        return p
                    }
                    Card.ParameterizedTextModifier.USER_FULLNAME -> {
                        val p = UserIdValue()
                        p.userId = context.deserialize(value, String::class.java)
                        return p
                    }
                    Card.ParameterizedTextModifier.HOURS_SCHEDULED -> {
                        return context.deserialize(value, UserWeekValue::class.java)
                    }
                    Card.ParameterizedTextModifier.FORMATTED_DATE -> {
                        return context.deserialize(value, FormattedDateValue::class.java)
                    }
                    Card.ParameterizedTextModifier.UNKNOWN -> {
                        val p = FallbackValue()

                        // With no usable fallback, an error is logged and the text becomes "", so
                        // parsing continues.
                        if (fallback != null && !fallback.isJsonNull) {
                            p.text = fallback.asString
                        } else {
                            LoggerProvider.LOGGER.get().error(throwable = RuntimeException("Unknown modifier should have fallback value"))
                            p.text = ""
                        }
                        return p
                    }
                    else -> {
                        val p = ParameterValue()
                        p.text = value.asString
                        return p
                    }
                }

            }
        }
    }

    /**
     * Requires the exact Card class, so a subclass instance is never equal to a Card; ids compare
     * with TextUtils.equals, in line with hashCode.
     */
    override fun equals(obj: Any?): Boolean {
        if (obj === this)
            return true
        if (obj == null) {
            return false
        }
        if (Card::class.java != obj.javaClass) {
            return false
        }
        val otherCard = obj as Card

        return TextUtils.equals(this.id, otherCard.id)
    }

    override fun toString(): String {
        return "Card{" +
                "mCreatedAt=" + createdAt +
                ", mCreatorId=" + creatorId +
                ", mOrganizationId=" + organizationId +
                ", versionContent=" + versionContent +
                ", data='" + data + '\''.toString() +
                '}'.toString()
    }

    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Every constant is mapped to a subclass in CLASS_BY_ELEMENT_TYPE; a new constant needs an
     * entry there too, or elements of that type fail to parse.
     */
    enum class CardElementType {
        CONTAINER,
        TEXT,
        IMAGE,
        FORMATTED_DATETIME,
        USER_AVATAR,
        USER_AVATAR_HOUR_SUMMARY,
        CIRCLE_WITH_TEXT,
        PARAMETRIZED_TEXT,
        ACTION
    }

    enum class ConstituentType {
        ADMIN_AND_CREATOR, ADMIN, CREATOR, MEMBER;

        companion object {
            val adminMemberTypes: Set<ConstituentType> = EnumSet.of(ADMIN, MEMBER)
            @JvmField
            val ADMIN_CREATOR_MEMBER: Set<ConstituentType> = EnumSet.of(ADMIN_AND_CREATOR, ADMIN, CREATOR, MEMBER)
            @JvmField
            val CREATOR_MEMBER: Set<ConstituentType> = EnumSet.of(CREATOR, MEMBER)
            val memberOnlyTypes: Set<ConstituentType> = EnumSet.of(MEMBER)

            /**
             * Admin and creator gives all four roles, admin alone gives ADMIN and MEMBER, creator
             * alone gives CREATOR and MEMBER, and otherwise only MEMBER. A null card counts as not
             * creator and a null bundle as not admin, so a null bundle with a null card yields
             * only MEMBER.
             */
            fun resolveTypes(card: Card?, bundle: CardInfoBundle?): Set<ConstituentType> {
                val currentUserId = bundle?.currentUserId
                val creatorId = card?.creatorId

                val isCreator = if (card != null && creatorId != null) TextUtils.equals(currentUserId, creatorId.id) else false
                val isAdmin = if (bundle != null) bundle.isUserAdmin else false

                return if (isAdmin && isCreator) ADMIN_CREATOR_MEMBER else if (isAdmin) adminMemberTypes else if (isCreator) CREATOR_MEMBER else memberOnlyTypes
            }
        }
    }

    /**
     * mName is the token written after the colon in a placeholder; matching is case sensitive.
     */
    enum class ParameterizedTextModifier private constructor(var mName: String) {
        TIME_AGO("timeAgo"),
        USER_FULLNAME("userFullName"),
        USER_SHORTNAME("userShortName"),
        HOURS_SCHEDULED("hoursScheduled"),
        FORMATTED_DATE("formattedDate"),
        LINK("link"),

        NO_MODIFIER("noModifier"),
        /**
         * The placeholder is split on ":", so the token never contains a colon and this name is
         * never matched; UNKNOWN only comes from fromName's no-match result.
         */
        UNKNOWN(":UNKNOWN_MODIFIER:");

        companion object {
            /**
             * Linear scan of all constants; any unmatched token, including an empty one, gives
             * UNKNOWN.
             */
            fun fromName(modifierName: String): ParameterizedTextModifier {
                values()
                        .firstOrNull { it.mName == modifierName }
                        ?.let { return it }
                return ParameterizedTextModifier.UNKNOWN
            }
        }
    }

    enum class CardElementFlow {
        VERTICAL,
        HORIZONTAL
    }

    enum class CardElementTextStyle {
        TITLE,
        SUBTITLE,
        BODY,
        HEADER,
        ACTION_LABEL,
        CIRCLE_TEXT
    }

    enum class CardElementTextOverflowStrategy {
        ELLIPSIS,
        TRUNCATE
    }

    enum class CardElementHorizontalAlignment {
        LEFT,
        CENTER,
        RIGHT
    }

    enum class CardElementVerticalAlignment {
        TOP,
        MIDDLE,
        BOTTOM
    }

    enum class CardActionState {
        ENABLED,
        DISABLED
    }

    enum class CardActionType {
        INTERNAL_ROUTE,
        EXTERNAL_ROUTE,
        HTTP_ROUTE,
        OPERATION,
        NO_OP
    }

    class CardVersion : Serializable {
        @SerializedName("constituents")
        var constituents: CardConstituents? = null
        @SerializedName("layouts")
        var layouts: CardLayouts? = null
    }

    /**
     * Filled only by CardLayoutsDeserializer via putLayout; a repeated name replaces the earlier
     * layout.
     */
    class CardLayouts : Serializable {
        private val layoutsByName: MutableMap<String, CardLayout> = HashMap()
        /**
         * Builds a fresh array on each call, in the map's unspecified order, not JSON order.
         */
        val all: Array<CardLayout>
            get() = layoutsByName.values.toTypedArray()

        fun putLayout(layoutName: String, cardLayout: CardLayout) {
            this.layoutsByName[layoutName] = cardLayout
        }

        fun getLayout(layoutName: String): CardLayout? {
            return layoutsByName[layoutName]
        }
    }

    class CardConstituents : Serializable {
        @SerializedName("adminAndCreator")
        var adminAndCreator: List<ConstituentState>? = null
        @SerializedName("admin")
        var admin: List<ConstituentState>? = null
        @SerializedName("creator")
        var creator: List<ConstituentState>? = null
        @SerializedName("member")
        var member: List<ConstituentState>? = null
    }

    class ConstituentState : Serializable {
        @SerializedName("stateName")
        var stateName: String? = null
        @SerializedName("layout")
        var layout: String? = null
    }

    /**
     * Each field of type CardBody reaches CardElementDeserializer through its elements list, and
     * inboxPreview goes straight to ParametrizedTextDeserializer.
     */
    class CardLayout : Serializable {

        @SerializedName("header")
        var header: CardHeader? = null
        @SerializedName("body")
        var body: CardBody? = null
        @SerializedName("footer")
        var footer: CardFooter? = null
        @SerializedName("expanded")
        var expanded: CardBody? = null
        @SerializedName("inboxPreview")
        var inboxPreview: ParametrizedTextElement? = null
    }

    class CardHeader : Serializable {
        @SerializedName("title")
        var title: ParametrizedTextElement? = null
        @SerializedName("subtitle")
        var subtitle: ParametrizedTextElement? = null

        @SerializedName("displayTimestamp")
        var displayTimestamp: Long? = null
    }

    class CardBody : Serializable {
        @SerializedName("background")
        var background: CardBackground? = null
        @SerializedName("elements")
        var elements: List<CardElement>? = null
        @SerializedName("flow")
        var flow: CardElementFlow? = null
    }

    class CardFooter : Serializable {
        @SerializedName("background")
        var background: CardBackground? = null
        @SerializedName("actions")
        var actions: List<CardAction>? = null
        /*
    "background": {
        "colorCode":"#EDEDED"
    }
    "actions" : [
        {
            "actionId": "schedule"
            "actionType": "internalRoute",
            "displayText": "schedule",
            "location": "profile",
            "state": "enabled",
            "browserType": "internal",
            "context": {}
        }
    ]
     */
    }

    /**
     * Its declared type is what triggers CardElementDeserializer; the concrete subclass is chosen
     * from the type field.
     */
    open class CardElement : Serializable {
        @SerializedName("position")
        var position: ElementPosition? = null
        @SerializedName("type")
        var type: CardElementType? = null
    }

    /**
     * Paddings stay 0 when their keys are absent.
     */
    class ElementPosition : Serializable {

        @SerializedName("verticalAlign")
        var verticalAlign: CardElementVerticalAlignment? = null
        @SerializedName("horizontalAlign")
        var horizontalAlign: CardElementHorizontalAlignment? = null
        @SerializedName("paddingTop")
        var paddingTop: Int = 0
        @SerializedName("paddingBottom")
        var paddingBottom: Int = 0
        @SerializedName("paddingLeft")
        var paddingLeft: Int = 0
        @SerializedName("paddingRight")
        var paddingRight: Int = 0
    }

    /*
    "verticalAlign" : <top/middle/bottom>,
    "horizontalAlign" : <left/center/right>
     */

    class CardBackground : Serializable {

        @SerializedName("colorCode")
        var colorCode: String? = null
        @SerializedName("image")
        var image: BackgroundImage? = null
    }

    class BackgroundImage : Serializable {

        @SerializedName("publicId")
        var publicId: String? = null
        @SerializedName("targetExtension")
        var targetExtension: String? = null

    }

    /**
     * Child elements go back through CardElementDeserializer, so containers can nest to any depth.
     */
    class CardElementContainer : CardElement() {
        @SerializedName("flow")
        var flow: CardElementFlow? = null
        @SerializedName("elements")
        var elements: List<CardElement>? = null
    }

    class TextElement : CardElement() {
        @SerializedName("colorCode")
        var colorCode: String? = null
        @SerializedName("content")
        var content: String? = null
        @SerializedName("overflowStrategy")
        var overflowStrategy: CardElementTextOverflowStrategy? = null
        @SerializedName("style")
        var style: CardElementTextStyle? = null
    }

    class ImageElement : CardElement() {
        @SerializedName("cropType")
        var cropType: String? = null
        @SerializedName("publicId")
        var publicId: String? = null
        @SerializedName("targetExtension")
        var targetExtension: String? = null
        @SerializedName("originalSize")
        var originalSize: ImageSize? = null
        @SerializedName("targetSize")
        var targetSize: ImageSize? = null

        /**
         * The vals are filled by Gson reflection despite being read-only in Kotlin.
         */
        class ImageSize : Serializable {
            @SerializedName("width")
            val width: Int = 0

            @SerializedName("height")
            val height: Int = 0
        }
    }

    class FormattedDatetimeElement : CardElement() {
        @SerializedName("timestamp")
        var timestamp: Long = 0
        @SerializedName("format")
        var format: String? = null
        @SerializedName("colorCode")
        var colorCode: String? = null
        @SerializedName("style")
        var style: CardElementTextStyle? = null
    }

    class UserAvatarElement : CardElement() {
        @SerializedName("userId")
        var userId: String? = null
    }

    class UserAvatarHourSummaryElement : CardElement() {
        @SerializedName("userId")
        var userId: String? = null

        @SerializedName("weekId")
        var weekId: String? = null
    }

    /**
     * text is declared as TextElement, not CardElement, so it is read by reflection with no type
     * dispatch.
     */
    class CircleWithTextElement : CardElement() {
        @SerializedName("text")
        var text: TextElement? = null
        @SerializedName("background")
        var background: CardBackground? = null
    }

    class ActionElement : CardElement() {
        @SerializedName("actionId")
        var actionId: String? = null

        @SerializedName("actionType")
        var actionType: CardActionType? = null

        @SerializedName("displayText")
        var displayText: String? = null

        @SerializedName("location")
        var location: String? = null

        @SerializedName("state")
        var state: CardActionState? = null

        @SerializedName("browserType")
        var browserType: String? = null

        /**
         * Kept as an untyped JsonObject, so its contents are never interpreted during parsing.
         */
        @SerializedName("context")
        var context: JsonObject? = null

    }

    /**
     * After ParametrizedTextDeserializer, content is a %s format string and parameters supplies
     * the values for its slots in order.
     */
    class ParametrizedTextElement : CardElement() {
        @SerializedName("content")
        var content: String? = null
        @SerializedName("parameters")
        var parameters: MutableList<TextParameter>? = null
        @SerializedName("colorCode")
        var colorCode: String? = null
        @SerializedName("style")
        var style: CardElementTextStyle? = null
        @SerializedName("overflowStrategy")
        var overflowStrategy: CardElementTextOverflowStrategy? = null

        @SerializedName("fallbackContent")
        var fallbackContent: String? = null
    }

    /**
     * Footer actions are declared as CardAction, not CardElement, so they bypass type dispatch and
     * are read by reflection.
     */
    class CardAction : Serializable {
        /*
                    "actionId": "schedule"
                    "actionType": "internalRoute",
                    "displayText": "schedule",
                    "location": "profile",
                    "state": "enabled",
                    "browserType": "internal",
                    "context": {}
        }
        */
        @SerializedName("actionId")
        var actionId: String? = null

        @SerializedName("actionType")
        var actionType: CardActionType? = null

        @SerializedName("displayText")
        var displayText: String? = null

        @SerializedName("colorCode")
        var colorCode: String? = null

        @SerializedName("location")
        var location: String? = null

        @SerializedName("state")
        var state: CardActionState? = null

        @SerializedName("browserType")
        var browserType: String? = null

        @SerializedName("context")
        var context: JsonObject? = null

        @SerializedName("type")
        var type: String? = null
    }

    /**
     * text holds the display string for plain-text and fallback parameters; subclasses add fields
     * for modifiers that need more than one string.
     */
    open class ParameterValue : Serializable {
        var text: String? = null
    }

    class UserIdValue : ParameterValue() {

        @SerializedName("userId")
        var userId: String? = null
    }

    class FormattedDateValue : ParameterValue() {

        @SerializedName("format")
        var format: String? = null
        @SerializedName("timestamp")
        var timestamp: Long = 0
    }

    class LinkValue : ParameterValue() {

        @SerializedName("text")
        var linkText: String? = null
        @SerializedName("url")
        var url: String? = null
    }

    /**
     * Marks text that came from a placeholder's fallbackValue under an unrecognised modifier.
     */
    class FallbackValue : ParameterValue()

    class TimestampValue : ParameterValue() {

        @SerializedName("timestamp")
        var timestamp: Long = 0
    }

    class UserWeekValue : ParameterValue() {

        @SerializedName("userId")
        var userId: String? = null
        @SerializedName("weekId")
        var weekId: String? = null
    }

    class ParameterName(val name: String) : Serializable
    /**
     * modifier may be null when the placeholder had no colon.
     */
    class TextParameter(val parameterName: ParameterName, val value: ParameterValue, val modifier: ParameterizedTextModifier?) : Serializable

    companion object {
        private val EMPTY = emptyArray<Card>()

        /**
         * Built once in init and shared by every parse.
         */
        private val GSON: Gson

        /**
         * Filled in init after GSON is built. That order is harmless because the deserializer
         * reads it only while parsing, after init has run.
         */
        private val CLASS_BY_ELEMENT_TYPE: MutableMap<CardElementType, Class<out CardElement>> = LinkedHashMap()

        //construct gson with our custom deserializers
        init {
            val builder = GsonBuilder()
            builder.registerTypeAdapter(CardElement::class.java, CardElementDeserializer())
            builder.registerTypeAdapter(CardLayouts::class.java, CardLayoutsDeserializer())
            builder.registerTypeAdapter(ParametrizedTextElement::class.java, ParametrizedTextDeserializer())
            // Fields or classes with Gson @Since or @Until annotations are kept or dropped by
            // comparison with 8.0.
            builder.setVersion(8.0)

            GSON = builder.create()

            CLASS_BY_ELEMENT_TYPE[CardElementType.TEXT] = Card.TextElement::class.java
            CLASS_BY_ELEMENT_TYPE[CardElementType.IMAGE] = Card.ImageElement::class.java
            CLASS_BY_ELEMENT_TYPE[CardElementType.CONTAINER] = Card.CardElementContainer::class.java
            CLASS_BY_ELEMENT_TYPE[CardElementType.FORMATTED_DATETIME] = Card.FormattedDatetimeElement::class.java
            CLASS_BY_ELEMENT_TYPE[CardElementType.USER_AVATAR] = Card.UserAvatarElement::class.java
            CLASS_BY_ELEMENT_TYPE[CardElementType.USER_AVATAR_HOUR_SUMMARY] = Card.UserAvatarHourSummaryElement::class.java
            CLASS_BY_ELEMENT_TYPE[CardElementType.CIRCLE_WITH_TEXT] = Card.CircleWithTextElement::class.java
            CLASS_BY_ELEMENT_TYPE[CardElementType.PARAMETRIZED_TEXT] = Card.ParametrizedTextElement::class.java
            CLASS_BY_ELEMENT_TYPE[CardElementType.ACTION] = Card.ActionElement::class.java
        }

        /**
         * Calls parseCard with allowExpired false, so only a missing id rejects the card.
         */
        fun parse(json: String): Card {
            return parseCard(json, false)
        }

        /**
         * Every failure, whether empty input, Gson error or failed check, becomes an
         * IllegalArgumentException whose message is the full input string.
         */
        private fun parseCard(s: String, allowExpired: Boolean): Card {
            if (TextUtils.isEmpty(s)) {
                throw IllegalArgumentException(s)
            }

            val c: Card = try {
                GSON.fromJson(s, Card::class.java)
            } catch (e: Exception) {
                throw IllegalArgumentException(s, e)
            }
            // With allowExpired true, the stricter isExpired check applies; otherwise only
            // isMissingId does.
            if (if (allowExpired) isExpired(c) else isMissingId(c)) {
                throw IllegalArgumentException(s)
            }
            // Set only after validation passes, so a returned card always carries the exact input
            // it came from.
            c.data = s
            return c
        }

        /**
         * A card with id "c1" and updatedAt 0 counts as expired, and so does any card with an
         * empty id.
         */
        private fun isExpired(c: Card): Boolean {
            return TextUtils.isEmpty(c.id) || c.updatedAt == 0L
        }

        private fun isMissingId(c: Card): Boolean {
            return TextUtils.isEmpty(c.id)
        }
    }
}
