/*
 * Maps a type string to a configuration type, translating a few alternate names and falling back
 * to UNKNOWN.
 */
package io.crew.android.models.addon

import android.text.TextUtils

enum class ConfigurationTypeEnum {
    STRING, BOOLEAN, STRING_ENUM, LONG_ENUM, LONG, DOUBLE, CONVERSATION_ID_SELECTOR, FORM, CONTACT_PICKER,UNKNOWN;

    companion object {
        fun fromString(typeString: String): ConfigurationTypeEnum{
            // Alias names are checked before valueOf, e.g. "INTEGER" becomes LONG and
            // "NUMERIC_ENUM" becomes LONG_ENUM.
            return if(TextUtils.equals("NUMERIC_ENUM", typeString))
                LONG_ENUM
            else if(TextUtils.equals("INTEGER", typeString))
                LONG
            else if(TextUtils.equals("DECIMAL", typeString))
                DOUBLE
            else if(TextUtils.equals("CONVERSATION_SELECTOR", typeString))
                CONVERSATION_ID_SELECTOR
            else if(TextUtils.equals("FORM", typeString))
                 FORM
            else {
                try {
                    // Exact, case-sensitive name match; anything else, like "string", throws and
                    // yields UNKNOWN.
                    valueOf(typeString)
                } catch (e: Exception) {
                    UNKNOWN
                }
            }
        }
    }
}
