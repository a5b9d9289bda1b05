/*
 * Optional members collection serialized under "members"; the class also implements
 * CalendarListener and CompositeApi.
 */
package app.api

import com.google.gson.annotations.SerializedName

class MembersBody(
    @SerializedName("members") private val members: Collection<Any?>? = null,
) : CalendarListener, CompositeApi
