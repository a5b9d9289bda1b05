/*
 * Carries a members collection, applyAfterDate and dateType; members are typed Any, so Gson writes
 * each element by its runtime type.
 */
package app.api

import com.google.gson.annotations.SerializedName
import io.crew.android.models.calendaritems.DateTimeEventType

data class UpdateRecurrenceScheduleMembersRequestBody(
    @SerializedName("members")
    private val members: Collection<Any>? = null,
    @SerializedName("applyAfterDate")
    private val applyAfterDate: Long? = null,
    @SerializedName("dateType")
    private val dateType: DateTimeEventType? = null,
) : ApiVariant
