package app.util3

import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber
import java.util.Locale

/**
 * Phone numbers as the user types them: a number without a country code is read as one of the
 * device's country (its locale), and one with a leading + as written.
 */
object PhoneNumbers {
    private val util: PhoneNumberUtil by lazy { PhoneNumberUtil.getInstance() }

    private fun defaultRegion(): String = Locale.getDefault().country.ifEmpty { "US" }

    /** The parsed number, or null when the text is not a phone number at all. */
    @JvmStatic
    fun parseNumber(text: String?): PhoneNumber? {
        if (text.isNullOrBlank()) return null
        return try {
            util.parse(text, defaultRegion())
        } catch (e: NumberParseException) {
            null
        }
    }

    @JvmStatic
    fun isValidNumber(text: String?): Boolean {
        val number = parseNumber(text) ?: return false
        return util.isValidNumber(number)
    }

    /** E.164 form (+14155550123) of a valid number; any other text comes back unchanged. */
    @JvmStatic
    fun normalizeNumber(text: String): String {
        val number = parseNumber(text)
        if (number == null || !util.isValidNumber(number)) return text
        return util.format(number, PhoneNumberFormat.E164)
    }

    @JvmStatic
    fun formatInternational(number: PhoneNumber): String = util.format(number, PhoneNumberFormat.INTERNATIONAL)

    /** National form for a number of the device's country, international form for any other. */
    @JvmStatic
    fun prettyPrintNumber(number: PhoneNumber): String {
        val format = if (util.getRegionCodeForNumber(number) == defaultRegion()) PhoneNumberFormat.NATIONAL else PhoneNumberFormat.INTERNATIONAL
        return util.format(number, format)
    }

    /** The text formatted by [prettyPrintNumber], or unchanged when it can't be parsed. */
    @JvmStatic
    fun prettyPrintNumber(text: String): String {
        val number = parseNumber(text) ?: return text
        return prettyPrintNumber(number)
    }
}
