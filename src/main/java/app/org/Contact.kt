package app.org

import android.text.TextUtils
import u9.c_2

/**
 * displayName carries no c_2 annotation, unlike the other fields.
 */
class Contact(
    @c_2("phone")
    val phone: Long?,
    @c_2("countryCode")
    val countryCode: Int?,
    @c_2("fullName")
    val fullName: String? = null,
    val displayName: String? = null
) : Invitable, Comparable<Contact> {
    // Contacts with a name sort before contacts without one
    override fun compareTo(other: Contact): Int {
        // TextUtils.isEmpty treats null and "" alike, so an empty name counts as no name.
        return when {
            // Case-sensitive String order: "Zed" sorts before "bob" since uppercase code points
            // are lower.
            !TextUtils.isEmpty(fullName) && !TextUtils.isEmpty(other.fullName) ->
                fullName?.compareTo(other.fullName!!) ?: 0
            !TextUtils.isEmpty(fullName) -> -1
            !TextUtils.isEmpty(other.fullName) -> 1
            else -> 0
        }
    }
}
