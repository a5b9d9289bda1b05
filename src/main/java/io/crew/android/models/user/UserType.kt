/*
 * Pairs user kinds with numeric codes that Gson writes as the strings "0" to "3". UNKNOWN holds -1
 * but has no annotation, so Gson matches it only by its own name.
 */
package io.crew.android.models.user

import com.google.gson.annotations.SerializedName

enum class UserType(private val mValue: Int) {
    @SerializedName("0")
    ADMIN(0),
    @SerializedName("1")
    INTERNAL(1),
    @SerializedName("2")
    EXTERNAL(2),
    @SerializedName("3")
    BOT(3),
    UNKNOWN(-1);

    fun value(): Int {
        return mValue
    }

    companion object
}
