/*
 * Parses a type string into an immutable configuration type, returning UNKNOWN when no constant
 * matches.
 */
package io.crew.android.models.addon

import android.text.TextUtils

enum class ImmutableConfigurationTypeEnum {
    STRING, DATE, EMAIL,UNKNOWN;

    companion object {
        fun fromString(typeString: String): ImmutableConfigurationTypeEnum{
            return if(TextUtils.equals("STRING", typeString))
                STRING
            else if(TextUtils.equals("EMAIL", typeString))
                EMAIL
            else if(TextUtils.equals("DATE", typeString))
                DATE
            else {
                try {
                    // Only reached for names not checked above, such as "UNKNOWN"; lowercase or
                    // other names throw and give UNKNOWN.
                    valueOf(typeString)
                } catch (e: Exception) {
                    UNKNOWN
                }
            }
        }
    }
}
