/*
 * Turns an add-on parameter into a card text parameter by finding how the content string
 * references it. findModifier scans the content for a placeholder of the form ${name:modifier},
 * then ${name}. buildElement picks the value type that matches the modifier it finds. It then
 * reads the parameter's JSON value into that type, using the shared Gson instance for structured
 * values.
 */
package app.renderable

import addon.AddOnParameter
import io.crew.android.models.card.Card
import logging.LoggerProvider

/**
 * Find the modifier applied to the parameter in the content
 *
 * @param parameter The incoming addon parameter
 * @param content   The original parameter content
 * @return the matching modifier
 */
private fun findModifier(parameter: AddOnParameter, content: String): Card.ParameterizedTextModifier {

    // Modifiers are tried in declaration order, and the first placeholder found wins, so a name
    // used with two modifiers resolves to the earlier constant.
    for (modifier in Card.ParameterizedTextModifier.values()) {
        if (Regex("\\\$\\{${parameter.name}:${modifier.mName}\\}").containsMatchIn(content)) {
            return modifier
        }
    }

    // A bare ${name} is only checked after every ${name:modifier} form has failed.
    if (Regex("\\\$\\{${parameter.name}\\}").containsMatchIn(content)) {
        return Card.ParameterizedTextModifier.NO_MODIFIER
    }

    // Nothing found. return unknown and the unmapped value
    val modifier = Card.ParameterizedTextModifier.UNKNOWN
    // For parameter "date" and content "${date:foo}", this captures "foo" and stores it as the
    // UNKNOWN constant's mName. With no modifier-style placeholder present, mName becomes "".
    modifier.mName = Regex("\\\$\\{${parameter.name}:([^\\s]+)\\}").find(content)?.groupValues?.get(1) ?: ""
    return modifier
}

/**
 * Build text parameter element from a given addon parameter
 */
fun AddOnParameter.buildElement(
    content: String
): Card.TextParameter {

    val name = Card.ParameterName(this.name)
    val modifier = findModifier(this, content)
    // Each branch builds a different ParameterValue subtype from the JSON value, and the modifier
    // itself is passed on unchanged with the result.
    val parameterValue: Card.ParameterValue = when (modifier) {
        Card.ParameterizedTextModifier.NO_MODIFIER -> Card.ParameterValue().also { it.text = value.asString }
        // asLong requires the value to be a JSON number or a numeric string.
        Card.ParameterizedTextModifier.TIME_AGO -> Card.TimestampValue().also { it.timestamp = value.asLong }
        Card.ParameterizedTextModifier.USER_FULLNAME -> Card.UserIdValue().also {
            it.userId = GsonProvider.gson.fromJson(
                value,
                String::class.java
            )
        }
        Card.ParameterizedTextModifier.USER_SHORTNAME -> Card.UserIdValue()
            .also { it.userId = GsonProvider.gson.fromJson(value, String::class.java) } // TODO: this is same thing as USER_FULLNAME
        // Both date modifiers parse the value as a whole FormattedDateValue object.
        Card.ParameterizedTextModifier.FORMATTED_DATE -> GsonProvider.gson.fromJson(
            value,
            Card.FormattedDateValue::class.java
        )
        Card.ParameterizedTextModifier.HOURS_SCHEDULED -> GsonProvider.gson.fromJson(
            value,
            Card.FormattedDateValue::class.java
        )
        Card.ParameterizedTextModifier.LINK -> GsonProvider.gson.fromJson(value, Card.LinkValue::class.java).also {
            LoggerProvider.LOGGER.get().debug("returning $it", "CARD")
        }
        // Only the fallback value is read here, and both a missing fallback and a JSON null
        // fallback become "".
        Card.ParameterizedTextModifier.UNKNOWN -> Card.FallbackValue().also {
            it.text = fallbackValue?.let { fallback ->
                if (!fallback.isJsonNull) {
                    fallback.asString
                } else ""
            } ?: ""
        }
    }

    return Card.TextParameter(name, parameterValue, modifier)
}
