package app.org

import android.text.TextUtils
import com.google.gson.annotations.SerializedName

/**
 * displayName carries no SerializedName annotation, unlike the other fields.
 */
class Contact(
    @SerializedName("phone")
    val phone: Long?,
    @SerializedName("countryCode")
    val countryCode: Int?,
    @SerializedName("fullName")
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
