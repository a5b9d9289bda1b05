/*
 * Two weekend update settings, with default returning EARNINGS.
 */
package io.crew.android.models.organization

@Suppress("EnumEntryName")
enum class WeekendUpdate {
    EARNINGS,
    NONE;

    companion object {
        val default: WeekendUpdate
            get() = EARNINGS
    }
}
