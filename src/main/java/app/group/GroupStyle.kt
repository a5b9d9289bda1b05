/*
 * Holds a Gson-mapped group style whose equality, hash and text form all rest on its single
 * iconPublicId field; two styles with null ids are equal and hash to 0.
 */
package app.group

import com.google.gson.annotations.SerializedName

class GroupStyle {

    /**
     * The public ID of the group's icon.
     */
    @SerializedName("iconPublicId") private val iconPublicId: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GroupStyle) return false

        if (iconPublicId != other.iconPublicId) return false

        return true
    }

    override fun hashCode(): Int {
        return iconPublicId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "GroupStyle(iconPublicId=$iconPublicId)"
    }
}
