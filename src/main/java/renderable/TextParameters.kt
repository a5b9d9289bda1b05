package renderable

import addon.AddOnParameter
import chat.typing.JsonSerializers
import io.crew.android.models.card.Card
import io.crew.android.models.card.Card.ParameterizedTextModifier
import java.util.regex.Pattern

private val PLACEHOLDER_PATTERN = Pattern.compile("\\$\\{([^}]*)\\}")

/**
 * Turns an add-on parameter into the card text parameter that fills its placeholder in text. The
 * modifier is read from the first "${name:modifier}" placeholder of that name in text (none for a
 * plain "${name}"), and the value is read from the parameter's JSON as that modifier expects, the
 * way card content parameters are read.
 */
fun buildElement(parameter: AddOnParameter, text: String): Card.TextParameter {
    val name = parameter.name
    var modifier: ParameterizedTextModifier? = null
    val matcher = PLACEHOLDER_PATTERN.matcher(text)
    while (matcher.find()) {
        val placeholder = matcher.group(1) ?: continue
        val separator = placeholder.indexOf(':')
        val placeholderName = if (separator == -1) placeholder else placeholder.substring(0, separator)
        if (placeholderName != name) {
            continue
        }
        if (separator != -1) {
            modifier = ParameterizedTextModifier.fromName(placeholder.substring(separator + 1))
        }
        break
    }
    return Card.TextParameter(Card.ParameterName(name), parameterValue(parameter, modifier), modifier)
}

private fun parameterValue(parameter: AddOnParameter, modifier: ParameterizedTextModifier?): Card.ParameterValue {
    val value = parameter.value
    val gson = JsonSerializers.get()
    return when (modifier) {
        null, ParameterizedTextModifier.NO_MODIFIER -> Card.ParameterValue().apply { text = value.asString }
        ParameterizedTextModifier.TIME_AGO -> Card.TimestampValue().apply { timestamp = value.asLong }
        ParameterizedTextModifier.USER_FULLNAME, ParameterizedTextModifier.USER_SHORTNAME ->
            Card.UserIdValue().apply { userId = value.asString }
        ParameterizedTextModifier.HOURS_SCHEDULED -> gson.fromJson(value, Card.UserWeekValue::class.java)
        ParameterizedTextModifier.FORMATTED_DATE -> gson.fromJson(value, Card.FormattedDateValue::class.java)
        ParameterizedTextModifier.LINK -> gson.fromJson(value, Card.LinkValue::class.java)
        // An unknown modifier shows the fallback value, when there is one.
        ParameterizedTextModifier.UNKNOWN -> Card.FallbackValue().apply {
            val fallback = parameter.fallbackValue
            text = if (fallback != null && !fallback.isJsonNull) fallback.asString else null
        }
    }
}
