/*
 * Groups Gson request bodies for profile updates, award ids, work experience and reminders under
 * one sealed class. Only RemindRequestBody extends RequestBodies; the other nested classes are
 * just scoped inside it. Every field is private, and Gson reads each one through its
 * SerializedName key.
 */
package app.api

import app.crew.model.CrewCoarseDate
import com.google.common.base.Optional
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import io.crew.android.models.profile.JobSeekingStatus
import io.crew.android.models.profile.ProfileVisibility
import io.crew.android.networking.gson.OptionalNullableAdapter
import io.crew.android.networking.gson.RequiredNullableAdapter
import location.LocationDraft

sealed class RequestBodies {

    /**
     * RemindRequestBody() with no argument serializes as {"type":"CONNECTION"}, and being a data
     * class, two instances with the same type are equal.
     */
    data class RemindRequestBody(
        @SerializedName("type")
        private val type: String = "CONNECTION",
    ) : RequestBodies()

    /**
     * Unlike the other nullable fields here, jobSeekingStatus and avatarPublicId hand null to
     * RequiredNullableAdapter, so how their nulls are written is up to that adapter.
     */
    class UpdateProfileRequestBody(
        @SerializedName("headline")
        private val headline: String? = null,
        @SerializedName("url")
        private val url: String? = null,
        @SerializedName("awardIds")
        private val awardIds: Collection<String>? = null,
        @SerializedName("profileVisibility")
        private val profileVisibility: ProfileVisibility? = null,
        @SerializedName("fullName")
        private val fullName: String? = null,
        @SerializedName("location")
        private val location: LocationDraft? = null,
        // nullSafe = false hands null values to the adapter instead of skipping them
        @SerializedName("jobSeekingStatus")
        @JsonAdapter(value = RequiredNullableAdapter::class, nullSafe = false)
        private val jobSeekingStatus: JobSeekingStatus? = null,
        @SerializedName("avatarPublicId")
        @JsonAdapter(value = RequiredNullableAdapter::class, nullSafe = false)
        private val avatarPublicId: String? = null,
    )

    class AwardIdsRequestBody(
        @SerializedName("awardIds")
        private val awardIds: Collection<String>? = null,
    )

    /**
     * companyName has no default and must be passed, even as null. Each date has three states (a
     * null reference, an absent Optional or a present one), and OptionalNullableAdapter receives
     * all three.
     */
    class WorkExperienceRequestBody(
        @SerializedName("companyName")
        private val companyName: String?,
        @SerializedName("title")
        private val title: String? = null,
        @SerializedName("availability")
        private val availability: String? = null,
        @SerializedName("startDate")
        @JsonAdapter(value = OptionalNullableAdapter::class, nullSafe = false)
        private val startDate: Optional<CrewCoarseDate?>? = null,
        @SerializedName("endDate")
        @JsonAdapter(value = OptionalNullableAdapter::class, nullSafe = false)
        private val endDate: Optional<CrewCoarseDate?>? = null,
        @SerializedName("description")
        private val description: String? = null,
        @SerializedName("visibility")
        private val visibility: ProfileVisibility? = null,
    )
}
