/*
 * Turns a card's parameterized text element into a display string. formatCard resolves the card's
 * layout from its constituent types, takes that layout's inbox preview and passes it to
 * formatText. formatText calls formatParameterizedText with -1, so no timestamp is appended.
 * formatParameterizedText reports the element's style through the optional callback, then fills
 * the content's placeholders with one argument per parameter, looking up users and weekly
 * summaries in the CardInfoBundle. Only formatCard turns thrown exceptions into null.
 */
package app.card.renderable

import android.content.res.Resources
import androidx.annotation.DimenRes
import app.calendar.UserWeekId
import app.cardinfo.CardInfoBundle
import app.model.fullNameOrEmpty
import app.model.titleOrEmpty
import app.resources2.StringResourceIds
import app.util3.DateTimeHelper
import io.crew.android.models.card.Card
import io.crew.baseui.font.FontType
import java.util.LinkedList
import java.util.Locale
import java.util.concurrent.TimeUnit
import logging.Logger
import logging.LoggerProvider
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class CardTextFormatter {

    companion object {
        private val logger: Logger = LoggerProvider.LOGGER.get()

        /**
         * Returns null when no layout matches, when the layout has no inbox preview, or when
         * formatting throws, for example on a failed value cast or a null id behind !!.
         */
        fun formatCard(
            card: Card,
            cardInfoBundle: CardInfoBundle,
            resources: Resources,
            onStyle: ((Card.CardElementTextStyle) -> Unit)? = null
        ): String? {
            val constituentTypes = Card.ConstituentType.resolveTypes(card, cardInfoBundle)
            val cardLayout = CardRenderableFactory.findLayout(card, constituentTypes)
            val parameterizedText = cardLayout?.inboxPreview ?: return null

            return try {
                formatText(parameterizedText, cardInfoBundle, resources, onStyle)
            } catch (exception: Exception) {
                null
            }
        }

        /**
         * timestamp is in milliseconds, and -1 disables the suffix; any other value becomes
         * elapsed-time text joined to the content through the card_title_timestamp string. Casts
         * and !! on parameter values throw when a value does not match its modifier, and nothing
         * here catches them.
         */
        fun formatParameterizedText(
            parameterizedText: Card.ParametrizedTextElement,
            cardInfoBundle: CardInfoBundle,
            timestamp: Long,
            resources: Resources,
            onStyle: ((Card.CardElementTextStyle) -> Unit)?,
        ): String? {
            val ago = resources.getString(StringResourceIds.ago)
            val currentTime = cardInfoBundle.currentTime
            // When the bundle's time is unset, elapsed times are formatted without currentTime;
            // otherwise they are formatted relative to it.
            val timeNotSet = cardInfoBundle.isTimeUnset

            // Returning here comes before the style step, so onStyle is not called for an element
            // without content.
            if (parameterizedText.content == null) {
                return null
            }

            // Text style
            parameterizedText.style?.let {
                onStyle?.invoke(it)
            }

            val contentFormatted: String
            parameterizedText.parameters.let {
                // Without parameters, or with a fallback, the text is shown as is
                if (it == null || parameterizedText.fallbackContent != null) {
                    // fallbackContent takes precedence, so content is cast only when no fallback
                    // exists.
                    val content = parameterizedText.fallbackContent
                        ?: parameterizedText.content as String
                    // Both branches return from the whole method, so the suffix code at the end is
                    // reached only by the parameterized path.
                    if (timestamp != -1L) {
                        val timeText = if (timeNotSet) {
                            // Integer division drops the fraction: 1_500 ms becomes 1 second.
                            DateTimeHelper.formatElapsedShort(timestamp / 1000, ago)
                        } else {
                            DateTimeHelper.formatElapsedShortAt(timestamp / 1000, ago, currentTime)
                        }
                        return resources.getString(StringResourceIds.card_title_timestamp, content, timeText)
                    } else {
                        // Even without arguments the text is parsed as a format string, so a
                        // literal %% comes out as a single %.
                        return String.format(content)
                    }
                }

                // Arguments keep parameter order, so the nth parameter fills the nth placeholder
                // or %n$s.
                val args = LinkedList<String>()
                parameterizedText.parameters?.forEach { param ->
                    val modifier = param.modifier
                    val value = param.value

                    // A null modifier is treated like NO_MODIFIER: the value's own text, or an
                    // empty string.
                    if (modifier == null || modifier == Card.ParameterizedTextModifier.NO_MODIFIER) {
                        args.add(value.text ?: "")
                    } else {
                        when (modifier) {
                            Card.ParameterizedTextModifier.TIME_AGO -> {
                                // Shadows the method's timestamp parameter; this is the value's
                                // own milliseconds converted to seconds and has no effect on the
                                // suffix.
                                val timestamp = ((value as Card.TimestampValue).timestamp) / 1000L
                                val timeText = if (timeNotSet) {
                                    DateTimeHelper.formatElapsedShort(timestamp, ago)
                                } else {
                                    DateTimeHelper.formatElapsedShortAt(timestamp, ago, currentTime)
                                }
                                args.add(timeText.toString())
                            }
                            Card.ParameterizedTextModifier.USER_FULLNAME -> {
                                val userId = (value as Card.UserIdValue).userId!!
                                val user = cardInfoBundle.getUser(userId)
                                // Only a missing user or a null name gives " - "; a name that is
                                // an empty string is added as empty, unlike USER_SHORTNAME.
                                args.add(if (user != null) user.fullNameOrEmpty ?: " - " else " - ")
                            }
                            Card.ParameterizedTextModifier.HOURS_SCHEDULED -> {
                                val userWeekValue = value as Card.UserWeekValue
                                val weeklyTimeSummary = cardInfoBundle.getWeeklyShiftSummary(UserWeekId(userWeekValue.userId!!, userWeekValue.weekId!!))

                                val text = if (weeklyTimeSummary != null) {
                                    // toHours truncates: 9_000_000 ms, which is 2.5 hours, becomes
                                    // 2.
                                    val hours = TimeUnit.MILLISECONDS.toHours(weeklyTimeSummary.totalTimeScheduled).toInt()
                                    resources.getString(StringResourceIds.short_hour, hours)
                                } else {
                                    " - "
                                }
                                args.add(text)
                            }
                            Card.ParameterizedTextModifier.FORMATTED_DATE -> {
                                val formattedDateValue = value as Card.FormattedDateValue
                                val formatter = DateTimeFormat.forPattern(formattedDateValue.format)
                                // Unlike TIME_AGO, the timestamp is passed to Joda as
                                // milliseconds, not seconds, and printed in the default time zone
                                // with the value's own pattern.
                                args.add(formatter.print(DateTime(formattedDateValue.timestamp)))
                            }
                            Card.ParameterizedTextModifier.USER_SHORTNAME -> {
                                // Like the full name, but the user's first name; a missing user or
                                // name shows " - ".
                                val userId = (value as Card.UserIdValue).userId!!
                                val firstName = cardInfoBundle.getUser(userId)?.titleOrEmpty
                                args.add(if (firstName.isNullOrEmpty()) " - " else firstName)
                            }
                            Card.ParameterizedTextModifier.LINK -> {
                                // A link shows its text.
                                val linkValue = value as Card.LinkValue
                                // Falls back to the URL when there is no link text, then to an
                                // empty string.
                                args.add(linkValue.linkText ?: linkValue.url ?: "")
                            }
                            // Only UNKNOWN reaches this branch, because NO_MODIFIER is handled by
                            // the check before the when.
                            Card.ParameterizedTextModifier.UNKNOWN, Card.ParameterizedTextModifier.NO_MODIFIER -> {
                                args.add(value.text ?: "")
                            }
                        }
                    }
                }
                // content cannot be null here because of the earlier early return.
                contentFormatted = String.format(Locale.getDefault(), parameterizedText.content!!, *args.toTypedArray())
            }

            val timeText = if (timestamp != -1L) {
                    if (timeNotSet) {
                        DateTimeHelper.formatElapsedShort(timestamp / 1000, ago)
                    } else {
                        DateTimeHelper.formatElapsedShortAt(timestamp / 1000, ago, currentTime)
                    }
                } else {
                    null
                }

            return if (timeText != null) {
                resources.getString(StringResourceIds.card_title_timestamp, contentFormatted, timeText)
            } else {
                contentFormatted
            }
        }

        fun formatText(
            parameterizedText: Card.ParametrizedTextElement,
            cardInfoBundle: CardInfoBundle,
            resources: Resources,
            onStyle: ((Card.CardElementTextStyle) -> Unit)?,
        ): String? {

            // -1 means no timestamp is appended
            return formatParameterizedText(
                parameterizedText,
                cardInfoBundle,
                -1L,
                resources,
                onStyle
            )
        }
    }

    /**
     * Pairs a font type with the dimension resource id for its size.
     */
    class FontSpec(val mFontType: FontType, @DimenRes val sizeRes: Int)
}
