/*
 * Wraps ProfileApi calls as single-response ApiResult streams for profiles looked up by profile or
 * user id, award pages, reminders, and job experiences that are created, updated, read or deleted.
 * Create and update send job experience fields in the same WorkExperienceRequestBody shape, and
 * updateProfileDetails chooses between those two paths from the id it receives. The webservice is
 * the only state held, so calls need no order.
 */
package app.data

import app.api.AwardResponse
import app.api.JobExperienceResponse
import app.api.ProfileApi
import app.api.RequestBodies
import app.crew.model.CrewCoarseDate
import okhttp3.ResponseBody
import app.profile.model.Profile
import api.ApiResult
import api.successResult
import com.google.common.base.Optional
import io.crew.android.models.profile.JobSeekingStatus
import io.crew.android.models.profile.ProfileVisibility
import location.LocationDraft
import io.reactivex.rxjava3.core.Single

/**
 * Every call maps the webservice response through successResult. Nothing is cached here, so each
 * call reaches the API.
 */
class ProfileRepository(private val profileWebservice: ProfileApi) {
    /**
     * Creates a job experience on the profile.
     *
     * @param profileId profile to add the job experience to
     * @return the job experience result
     */
    fun updateProfile(
        profileId: String,
        companyName: String?,
        title: String?,
        startDate: Optional<CrewCoarseDate?>?,
        endDate: Optional<CrewCoarseDate?>?,
        description: String?,
        visibility: ProfileVisibility?
    ): Single<ApiResult<JobExperienceResponse>> {
        // The dates are forwarded as nullable Optionals unchanged, and the body is built exactly
        // as in updateJobExperience, so both write paths send the same shape.
        return profileWebservice.createJobExperience(
            profileId, RequestBodies.WorkExperienceRequestBody(
                companyName,
                title,
                startDate = startDate,
                endDate = endDate,
                description = description,
                visibility = visibility
            )
        ).map { it.successResult() }
    }

    fun updateProfileDetails(
        profileId: String,
        jobExperienceId: String?,
        companyName: String?,
        title: String?,
        startDate: Optional<CrewCoarseDate?>?,
        endDate: Optional<CrewCoarseDate?>?,
        description: String?,
        visibility: ProfileVisibility?
    ): Single<ApiResult<JobExperienceResponse>> {
        // An empty id counts the same as null: jobExperienceId "" creates a new entry through
        // updateProfile, while "42" updates entry 42 through updateJobExperience.
        return if (jobExperienceId.isNullOrEmpty()) {
            updateProfile(
                profileId,
                companyName,
                title,
                startDate,
                endDate,
                description,
                visibility
            )
        } else {
            // jobExperienceId is smart-cast to non-null here because isNullOrEmpty returned false,
            // which lets it reach the non-null parameter.
            updateJobExperience(
                profileId,
                jobExperienceId,
                companyName,
                title,
                startDate,
                endDate,
                description,
                visibility
            )
        }
    }

    fun getProfileWithDetails(profileId: String): Single<ApiResult<JobExperienceResponse>> {
        // The profile's job experiences from their first page; getProfile reads the profile
        // itself.
        return profileWebservice.getJobExperience(profileId, null).map { it.successResult() }
    }

    /**
     * Despite the name, this issues deleteJobExperience for the given entry, and the result
     * carries a raw ResponseBody rather than a parsed model.
     */
    fun getJobExperience(
        profileId: String,
        jobExperienceId: String
    ): Single<ApiResult<ResponseBody>> {
        return profileWebservice.deleteJobExperience(profileId, jobExperienceId)
            .map { it.successResult() }
    }

    /**
     * Reads one page of the profile's awards; a null cursor is passed through to getAwards as is.
     */
    fun getProfileField(profileId: String, cursor: String?): Single<ApiResult<AwardResponse>> =
        profileWebservice.getAwards(profileId, cursor).map { it.successResult() }

    /**
     * jobExperienceId becomes the second argument of getJobExperience, so with the default null
     * this makes the same request as getProfileWithDetails.
     */
    fun updateProfileField(
        profileId: String,
        jobExperienceId: String? = null
    ): Single<ApiResult<JobExperienceResponse>> =
        profileWebservice.getJobExperience(profileId, jobExperienceId).map { it.successResult() }

    /**
     * Reminds the owner of the profile of a pending connection; the body names the CONNECTION
     * type.
     */
    fun remindProfile(profileId: String): Single<ApiResult<Profile>> =
        profileWebservice.postRemind(profileId, RequestBodies.RemindRequestBody()).map { it.successResult() }

    /**
     * Looks the profile up by profile id, while getProfileByUserId reaches the same Profile model
     * from the owning user's id.
     */
    fun getProfile(profileId: String): Single<ApiResult<Profile>> {
        return profileWebservice.get(profileId).map { it.successResult() }
    }

    fun getProfileByUserId(userId: String): Single<ApiResult<Profile>> {
        return profileWebservice.getUserProfile(userId).map { it.successResult() }
    }

    /**
     * Only the award ids go into this body, and a null collection is passed through unchanged;
     * updateJobSeekingProfile can send award ids together with other fields.
     */
    fun updateProfileSkills(
        profileId: String,
        awardIds: Collection<String>?
    ): Single<ApiResult<Profile>> {
        return profileWebservice.patchProfile(
            profileId,
            RequestBodies.AwardIdsRequestBody(awardIds)
        ).map { it.successResult() }
    }

    /**
     * Unlike updateProfileDetails, this takes a non-null id and always calls the update endpoint.
     */
    fun updateJobExperience(
        profileId: String,
        jobExperienceId: String,
        companyName: String?,
        title: String?,
        startDate: Optional<CrewCoarseDate?>?,
        endDate: Optional<CrewCoarseDate?>?,
        description: String?,
        visibility: ProfileVisibility?
    ): Single<ApiResult<JobExperienceResponse>> {
        return profileWebservice.updateJobExperience(
            profileId, jobExperienceId, RequestBodies.WorkExperienceRequestBody(
                companyName,
                title,
                startDate = startDate,
                endDate = endDate,
                description = description,
                visibility = visibility
            )
        ).map { it.successResult() }
    }

    /**
     * Updates fields of the profile.
     */
    fun updateJobSeekingProfile(
        profileId: String,
        headline: String? = null,
        url: String? = null,
        awardIds: Collection<String>? = null,
        jobSeekingStatus: JobSeekingStatus? = null,
        avatarPublicId: String? = null,
        profileVisibility: ProfileVisibility? = null,
        fullName: String? = null,
        location: LocationDraft? = null
    ): Single<ApiResult<Profile>> {
        // The body takes its arguments by position in an order different from this method's
        // parameters: visibility, name and location come before status and avatar. Any reordering
        // must keep each value in its matching slot. Every parameter defaults to null, so callers
        // can name only the fields they set.
        return profileWebservice.updateProfile(
            profileId, RequestBodies.UpdateProfileRequestBody(
                headline,
                url,
                awardIds,
                profileVisibility,
                fullName,
                location,
                jobSeekingStatus,
                avatarPublicId,
            )
        ).map { it.successResult() }
    }
}
