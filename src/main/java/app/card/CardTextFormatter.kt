/*
 * Fills placeholders in a card text with values built from add-on parameters, handling one
 * parameter at a time. Each pass works on the result of the previous pass. buildElement turns each
 * parameter into a typed value. User ids are looked up in the user store, user-week values in the
 * weekly shift summary DAO for the current organization, and timestamps are printed as friendly or
 * patterned dates. The companion's two functions do the actual string replacement, matching either
 * "${name:modifier}" or plain "${name}". The entry point is marked @WorkerThread because it can
 * query the DAO.
 */
package app.card

import addon.AddOnParameter
import androidx.annotation.WorkerThread
import app.buildinfo.BuildInfo
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import app.config2.AppConfig2
import app.data.dao.WeeklyShiftSummaryDao
import io.crew.android.models.card.Card.FallbackValue
import io.crew.android.models.card.Card.FormattedDateValue
import io.crew.android.models.card.Card.LinkValue
import io.crew.android.models.card.Card.ParameterizedTextModifier
import io.crew.android.models.card.Card.TimestampValue
import io.crew.android.models.card.Card.UserIdValue
import io.crew.android.models.card.Card.UserWeekValue
import java.util.concurrent.TimeUnit
import logging.Logger
import app.model.User
import app.model.fullNameOrEmpty
import app.model.titleOrEmpty
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import renderable.buildElement
import app.listdiff.ObservableStore
import app.util3.DateTimeHelper

class CardTextFormatter(
        private val logger: Logger,
        private val usersCache: ObservableStore<User>,
        private val weeklyShiftSummaryDao: WeeklyShiftSummaryDao,
) {
    /**
     * A null value counts as empty, and null parameters mean no substitution at all. Because each
     * replacement runs on the running result, text inserted by an earlier parameter can hold a
     * placeholder that a later parameter then replaces.
     */
    @WorkerThread
    fun formatParameterizedText(value: String?, parameters: List<AddOnParameter>?, debugText: String? = null): String {
        // a non-empty debug text replaces the formatted text, upper-cased in debug builds
        if (debugText != null && debugText.isNotEmpty()) {
            return if (BuildInfo.isDebugBuild()) debugText.uppercase() else debugText
        }

        var currentValue = value.orEmpty()
        parameters?.forEach { parameter ->
            val textParameter = buildElement(parameter, currentValue)

            // The name property of the element's parameter name is the key that placeholders in
            // the text must use.
            val parameterName = textParameter.parameterName.name
            val modifier = textParameter.modifier
            val parameterValue = textParameter.value

            currentValue = when (parameterValue) {
                is UserIdValue -> {
                    val userId = parameterValue.userId
                    val userCache = usersCache[userId]
                    // A user missing from the store gives " - ", and so does any modifier other
                    // than the two name modifiers.
                    val userParameterValue = when (modifier) {
                        ParameterizedTextModifier.USER_FULLNAME -> userCache?.fullNameOrEmpty ?: " - "
                        ParameterizedTextModifier.USER_SHORTNAME -> userCache?.titleOrEmpty ?: " - "
                        else -> " - "
                    }

                    // The !! throws if the element has no modifier, and the same holds in every
                    // typed branch below.
                    replaceWithModifier(currentValue, parameterName, modifier!!, userParameterValue)
                }
                is TimestampValue -> {
                    // The timestamp is in milliseconds and integer division truncates, so
                    // 1_700_000_000_999 becomes 1_700_000_000 seconds.
                    val secondsSinceEpoch = parameterValue.timestamp / 1000L
                    val text = DateTimeHelper.friendlyShortDate(secondsSinceEpoch, Application.getInstance().applicationContext.resources.getString(R.string.ago))

                    replaceWithModifier(currentValue, parameterName, modifier!!, text.toString())
                }
                is FallbackValue -> {
                    val text = parameterValue.text
                    if (text != null) {
                        replaceWithModifier(currentValue, parameterName, modifier!!, text)
                    } else {
                        // A fallback without text makes the whole call fail instead of leaving the
                        // placeholder in place.
                        throw RuntimeException("Parameter $parameterName has an unknown modifier $modifier and no value")
                    }
                }
                is LinkValue -> {
                    replaceWithModifier(currentValue, parameterName, modifier!!, parameterValue.linkText.orEmpty())
                }
                is FormattedDateValue -> {
                    // The Joda DateTime uses the default time zone, and the element supplies the
                    // print pattern.
                    val dateTime = DateTime(parameterValue.timestamp)
                    val result = DateTimeFormat.forPattern(parameterValue.format).print(dateTime)

                    replaceWithModifier(currentValue, parameterName, modifier!!, result)
                }
                is UserWeekValue -> {
                    // Both ids must be present, otherwise the !! throws.
                    val userId = parameterValue.userId!!
                    val weekId = parameterValue.weekId!!
                    val organizationId = AppConfig2.getInstance().scopeTracker.getOrganizationId()
                    // With no current organization, no lookup runs and the value falls back to " -
                    // ".
                    val shiftTimeStats = if (organizationId != null) {
                        weeklyShiftSummaryDao.findByOrganizationWeekAndUser(organizationId, weekId, userId)
                    } else {
                        null
                    }

                    // scheduled hours of the summary, as a short hour text
                    val userParameterValue = shiftTimeStats?.let {
                        // toHours truncates, so 9_000_000 ms (2.5 h) is shown as 2.
                        Application.getInstance().applicationContext.resources.getString(R.string.short_hour, TimeUnit.MILLISECONDS.toHours(it.totalTimeScheduled).toInt())
                    } ?: " - "

                    replaceWithModifier(currentValue, parameterName, modifier!!, userParameterValue)
                }
                else -> {
                    // Values of any other type fill a placeholder that has no modifier, using
                    // their text or an empty string.
                    replacePlaceholder(currentValue, parameterName, parameterValue.text.orEmpty())
                }
            }
        }

        return currentValue
    }

    companion object PlaceholderReplacer {
        /**
         * Replaces every occurrence; for example, parameter "user" with a modifier whose mName is
         * "full" targets "${user:full}".
         */
        fun replaceWithModifier(content: String, parameterName: String, modifier: ParameterizedTextModifier, value: String): String {
            val placeholder = "$parameterName:${modifier.mName}"
            val placeholderReplacer = "\${$placeholder}"
            return content.replace(placeholderReplacer, value)
        }

        /**
         * Only the exact "${name}" form matches; "${name:modifier}" occurrences stay untouched.
         */
        fun replacePlaceholder(content: String, parameterName: String, value: String): String {
            val placeholder = parameterName
            val placeholderReplacer = "\${$placeholder}"
            return content.replace(placeholderReplacer, value)
        }
    }
}
