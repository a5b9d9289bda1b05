/*
 * Holds helpers for contacts and announcement settings: parsing a raw number into a Contact,
 * building default display settings, and formatting a contact's stored number. Numbers without a
 * country prefix are read with US as the default region.
 */
@file:JvmName("PhoneNumberKt")

package app.util3

import android.content.Context
import androidx.core.content.ContextCompat
import app.org.AnnouncementSettings
import app.org.Contact
import com.garlelia.android.crew.R
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.google.i18n.phonenumbers.Phonenumber

/**
 * Desc: 解析Phone number
 */
fun parsePhoneNumber(phoneNumber: String, fullName: String?, contactId: String, util: PhoneNumberUtil): Contact {
    val parsedNumber = try {
        util.parse(phoneNumber, "US")
    } catch (e: Exception) {
        // Any parse failure surfaces as an IllegalArgumentException wrapping the original
        // exception.
        throw IllegalArgumentException(e)
    }

    // For "(415) 555-0100", countryCode is 1 and nationalNumber is 4155550100.
    val code = parsedNumber.countryCode
    val number = parsedNumber.nationalNumber

    return Contact(number, code, fullName, contactId)
}

/**
 * Desc: 创建默认的的通知展示settings
 */
fun createDefaultStyle(context: Context) = AnnouncementSettings(
    true,
    true,
    true,
    String.format("#%06X", 0xFFFFFF and ContextCompat.getColor(context, R.color.announcement_6)),
    true,
    true,
    true
)

/**
 * Desc: 将contact格式化成phone number字符串
 */
fun Contact.formatPhoneNumber(): String {
    val phoneNumber = Phonenumber.PhoneNumber()
    // Both fields must be set; the !! operators throw NullPointerException for a contact missing
    // either.
    phoneNumber.setNationalNumber(phone!!)
    phoneNumber.setCountryCode(countryCode!!)
    return PhoneNumbers.prettyPrintNumber(phoneNumber)
}
