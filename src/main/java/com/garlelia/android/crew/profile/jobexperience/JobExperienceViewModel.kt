/*
 * Backs a screen for adding or editing one job experience on a profile. The constructor fills
 * editable LiveData fields from the optional existing entry, or from defaults when adding, and
 * records a view event. A caller must bind a lifecycle owner through setLifecycleOwner before the
 * date observers and onStart/onStop run. While started, a linked organization stream feeds
 * updateVisibility. Save and remove results reach the screen as EditJobResult values on
 * viewModelEvents, and network subscriptions are held in two composites with different lifetimes.
 */
package com.garlelia.android.crew.profile.jobexperience

import android.content.Context
import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import api.CrewError
import app.analytics.ClientEventTracker
import app.api.JobExperienceResponse
import app.crew.model.CrewCoarseDate
import app.crew.model.formatMonthYear
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.data.ProfileRepository
import app.data.UserRepository
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toFlowable
import app.org.Organization
import app.resources4.booleanToVisible
import app.rx.addTo
import app.rx3.subscribeFlowable
import app.rx3.subscribeSingle
import app.scope.CrewScope
import app.scope.organizationId
import com.garlelia.android.crew.R
import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.google.common.base.Optional
import io.crew.android.models.organization.Domain
import profileedit.EditJobExperienceData
import profileedit.EditJobResult
import app.profile.state.UserAction
import profileedit.hasLinkedOrganization
import profileedit.changedBoolean
import profileedit.changedDate
import profileedit.changedString
import profileedit.profileVisibilityOf
import profileedit.toVisibility

/**
 * experience is null when adding a new entry, which drives isEditing and most defaults below.
 * isSelf and isOrgExperience choose which controls and date fields take part.
 */
class JobExperienceViewModel(
    private val userActions: MutableLiveData<UserAction>,
    private val viewModelEvents: MutableLiveData<EditJobResult>,
    private val waitHelper: WaitHelper,
    private val profileId: String,
    private val isSelf: Boolean,
    private val experience: EditJobExperienceData?,
    private val profileRepository: ProfileRepository,
    private val userRepository: UserRepository,
    private val organizationRepository: OrganizationRepository,
    private val appContext: Context,
    private val organizationMembershipRepository: OrganizationMembershipRepository,
    private val currentUserId: String,
    private val crewScope: CrewScope,
    private val tracker: ClientEventTracker,
) : ViewModel(), DefaultLifecycleObserver {
    /**
     * Runs only after setLifecycleOwner has registered this object on a lifecycle. The
     * organization subscription is made only for entries with a linked organization id, and each
     * emission replaces profile and recomputes the visibility fields.
     */
    override fun onStart(lifecycleOwner: LifecycleOwner) {
        organizationRepository.startListening()
        experience?.linkedOrganizationId?.let { organizationId ->
            organizationRepository.getOrganization(organizationId).filterNonNull().toFlowable().toObservable()
                .subscribeFlowable {
                    profile = it

                    updateVisibility()
                }
                .addTo(startDisposables)
        }
        userRepository.startListening()
    }

    override fun onStop(lifecycleOwner: LifecycleOwner) {
        organizationRepository.stopListening()
        userRepository.stopListening()
        // Disposes only the organization stream; pending save or remove requests keep running.
        // onStart re-subscribes the organization stream.
        startDisposables.clear()
    }

    /**
     * Latest organization from the onStart stream. Until it emits, updateVisibility reads every
     * setting as false.
     */
    var profile: Organization? = null

    val companyName = MutableLiveData<String>()
    val jobTitle = MutableLiveData<String>()
    val description = MutableLiveData<String>()
    val startDate = MutableLiveData<CrewCoarseDate>()
    val formattedStartDate = MutableLiveData<String>()
    val endDate = MutableLiveData<CrewCoarseDate>()
    val formattedEndDate = MutableLiveData<String>()
    val originalCompanyName = MutableLiveData<String>()
    val isVisible = MutableLiveData<Boolean>()
    val removeTitle = MutableLiveData<String>()
    val isCurrentJob = MutableLiveData<Boolean>()

    val isEditing: Boolean
        get() = experience != null

    val isOrgExperience = experience?.hasLinkedOrganization() ?: false

    /**
     * Fixed at construction and never recomputed, unlike the three MutableLiveData visibilities
     * below.
     */
    val orgVisibility = (isOrgExperience).toVisibility()

    val selfVisibility = (isSelf).toVisibility()

    val primaryVisibility = MutableLiveData<Int>()
    val secondaryVisibility = MutableLiveData<Int>()
    val rosterVisibility = MutableLiveData<Int>()

    /**
     * When isSelf is true but the entry is linked to an organization, both values come from false,
     * so the delete control and self-only fields stay hidden.
     */
    val selfOnlyVisibility = (isSelf && !isOrgExperience).toVisibility()
    val deleteVisibility = (isSelf && !isOrgExperience).toVisibility()
    val existingVisibility = if (isEditing) View.VISIBLE else View.GONE

    /**
     * Holds save and remove requests and is disposed only in onCleared.
     */
    private val disposables = CompositeDisposable()

    /**
     * Holds only the organization stream opened in onStart.
     */
    private val startDisposables = CompositeDisposable()

    /**
     * Owner that currently holds the observers. setLifecycleOwner compares against it to avoid
     * registering twice.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    init {
        tracker.trackEvent(
            currentUserId,
            crewScope.organizationId(),
            ClientEventCategory.PROFILE,
            if (isEditing) ClientEventName.VIEW_EDIT_EXPERIENCE else ClientEventName.VIEW_ADD_EXPERIENCE
        )

        companyName.value = experience?.companyName ?: ""
        jobTitle.value = experience?.title ?: ""
        description.value = experience?.description ?: ""
        startDate.value = experience?.startDate
        endDate.value = experience?.endDate
        originalCompanyName.value = experience?.companyName ?: ""
        isVisible.value = experience?.displayedOnProfile ?: true
        // A new entry and an existing entry without an end date both count as current, so isValid
        // skips the end date check for them.
        isCurrentJob.value = experience?.endDate == null

        // Linked entries get a leave or remove-from-organization title depending on whose profile
        // this is, and all others get the delete title.
        if (isOrgExperience) {
            removeTitle.value = if (isSelf) {
                appContext.resources.getString(R.string.job_experience_leave_org_title)
            } else {
                appContext.resources.getString(R.string.job_experience_remove_from_org_title)
            }
        } else {
            removeTitle.value =
                appContext.resources.getString(R.string.job_experience_delete_experience_title)
        }
    }

    // User actions are observed but need no handling here.
    private val userActionObserver = Observer<UserAction> { }

    /**
     * While the owner is active, keeps formattedStartDate in step with startDate. A null date sets
     * the text to null.
     */
    private val startDateObserver = Observer<CrewCoarseDate?> {
        formattedStartDate.value = it?.let {
            it.formatMonthYear()
        }
    }

    private val endDateObserver = Observer<CrewCoarseDate?> {
        formattedEndDate.value = it?.let {
            it.formatMonthYear()
        }
    }

    /**
     * Posts Idle on a successful response and OnResponseError with the error details otherwise.
     */
    private fun deleteExperience(profileId: String, experienceId: String) {
        profileRepository.getJobExperience(profileId, experienceId)
            .subscribeSingle { response ->
                if (response.isSuccess()) {
                    viewModelEvents.value = EditJobResult.Idle
                } else {
                    viewModelEvents.value = EditJobResult.OnResponseError(response.getErrorDetails())
                }
            }.addTo(disposables)
    }

    /**
     * Same result handling as deleteExperience, keyed by organization and user.
     */
    private fun removeFromOrganization(userId: String, organizationId: String) {
        organizationMembershipRepository.fetchMembership(organizationId, userId)
            .subscribeSingle { response ->
                if (response.isSuccess()) {
                    viewModelEvents.value = EditJobResult.Idle
                } else {
                    viewModelEvents.value = EditJobResult.OnResponseError(response.getErrorDetails())
                }
            }.addTo(disposables)
    }

    /**
     * Detaches from the old owner before attaching to the new one, so observers are never
     * registered on two lifecycles at once.
     */
    private fun rebindObservers(source: LifecycleOwner?, existing: LifecycleOwner?) {
        // Remove observers from existing lifecycle.
        if (existing != null) {
            existing.lifecycle.removeObserver(this)
            userActions.removeObserver(userActionObserver)
            startDate.removeObserver(startDateObserver)
            endDate.removeObserver(endDateObserver)
        }

        // If we have a lifecycle source, add them.
        if (source != null) {
            source.lifecycle.addObserver(this)
            userActions.observe(source, userActionObserver)
            this.startDate.observe(source, startDateObserver)
            this.endDate.observe(source, endDateObserver)
        }
    }

    /**
     * Returns early only for the same non-null owner. Passing null detaches everything from the
     * current owner and stores null.
     */
    fun setLifecycleOwner(source: LifecycleOwner?) {
        if (source == lifecycleOwner && source != null) {
            return
        }

        rebindObservers(source, lifecycleOwner)
        lifecycleOwner = source
    }

    /**
     * If validation fails, this returns before showing the wait indicator, because isValid has
     * already posted OnInvalidFields.
     */
    fun onSaveClicked() {
        if (!isValid()) return

        waitHelper.show()

        // jobExperienceId is null when adding. Title, description and visibility are passed as
        // null when their LiveData holds null. Otherwise each goes through its changed* helper
        // against the original value, and visibility is then converted with profileVisibilityOf.
        profileRepository.updateProfileDetails(
            profileId = profileId,
            jobExperienceId = experience?.id,
            companyName = changedString(companyName.value, experience?.companyName),
            startDate = resolveStartDate(),
            endDate = resolveEndDate(),
            title = jobTitle.value?.let { changedString(it, experience?.title) },
            description = description.value?.let { changedString(it, experience?.description) },
            visibility = isVisible.value?.let { changedBoolean(it, experience?.displayedOnProfile) }
                ?.profileVisibilityOf(),
        ).subscribeSingle { apiResult ->
            waitHelper.dismiss()

            if (apiResult.isSuccess()) {
                postSuccess(apiResult.getData())
            } else {
                postError(apiResult.getErrorDetails())
            }
        }.addTo(disposables)
    }

    fun onRemoveClicked() {
        // A linked entry returns without any request if its user id or organization id is missing.
        // Other entries call deleteExperience, or do nothing when adding, since experience is
        // null.
        if (experience?.hasLinkedOrganization() == true) {
            removeFromOrganization(
                userId = experience.userId ?: return,
                organizationId = experience.linkedOrganizationId ?: return
            )
        } else {
            experience?.id?.let { deleteExperience(profileId, it) }
        }
    }

    fun onCancelClicked() {
        // Records only a tap event naming the page being shown. It posts no result and changes no
        // state.
        tracker.trackEventWithParams(
            currentUserId,
            crewScope.organizationId(),
            ClientEventCategory.PROFILE,
            ClientEventName.TAP_CANCEL,
            mapOf<Any, Any>("page" to if (isEditing) ClientEventName.VIEW_EDIT_EXPERIENCE else ClientEventName.VIEW_ADD_EXPERIENCE)
        )
    }

    override fun onCleared() {
        // Unlike clear in onStop, dispose also disposes anything added to these composites later.
        disposables.dispose()
        startDisposables.dispose()
        super.onCleared()
    }

    private fun isValid(): Boolean {
        // Collects every failing field rather than stopping at the first, so one OnInvalidFields
        // event lists them all. Example: a blank company name, a start date set, isCurrentJob
        // false and no end date yields the company name and end date labels.
        val invalidFields = mutableListOf<String>()
        if (companyName.value.isNullOrBlank()) {
            invalidFields.add(appContext.resources.getString(R.string.work_experience_company_name))
        }
        if (startDate.value == null) {
            invalidFields.add(appContext.resources.getString(R.string.work_experience_start_date))
        }
        if (isCurrentJob.value == false && endDate.value == null) {
            invalidFields.add(appContext.resources.getString(R.string.work_experience_end_date))
        }
        if (invalidFields.isEmpty()) {
            return true
        }
        postValidationErrors(invalidFields)
        return false
    }

    private fun resolveStartDate(): Optional<CrewCoarseDate?>? {
        // Passes null when editing another user's profile, absent when no start date is set, and
        // otherwise the changedDate comparison with the original.
        return if (!isSelf) {
            null
        } else if (startDate.value == null) {
            Optional.absent()
        } else {
            changedDate(startDate.value, experience?.startDate)
        }
    }

    private fun resolveEndDate(): Optional<CrewCoarseDate?>? {
        // Checked in order, so another user's profile or a linked entry both give null before
        // isCurrentJob is read. A current job gives absent, and otherwise the chosen end date is
        // compared with the original.
        return if (!isSelf) {
            null
        } else if (isOrgExperience) {
            null
        } else if (isCurrentJob.value == true) {
            Optional.absent()
        } else {
            changedDate(endDate.value, experience?.endDate)
        }
    }


    private fun postError(error: CrewError?) {
        viewModelEvents.value = EditJobResult.OnResponseError(error)
    }

    private fun postSuccess(experience: JobExperienceResponse?) {
        viewModelEvents.value = EditJobResult.Idle
    }

    private fun postValidationErrors(invalidFields: List<String>) {
        viewModelEvents.value = EditJobResult.OnInvalidFields(invalidFields)
    }

    private fun updateVisibility() {
        // Example: if canEditPosition is true, onlyAdminsCanEditPosition is true, the user is not
        // an admin and the title is "Cook", then displayPrimary is false and displaySecondary is
        // true. A ROSTER domain would also make displayRosterPosition true.
        val canEdit = profile?.settings?.coworkers?.canEditPosition == true
        val adminOnly = profile?.settings?.coworkers?.onlyAdminsCanEditPosition == true
        val isAdmin = experience?.isCurrentUserOrgAdmin == true
        val displayPosition = experience?.title?.isNotEmpty() == true

        val displayPrimary = canEdit && (isAdmin || !adminOnly)
        val displaySecondary = displayPosition && !displayPrimary
        val displayRosterPosition =
            profile?.domains?.contains(Domain.ROSTER) == true && !displayPrimary

        // postValue may be called from any thread. Observers receive the values later on the main
        // thread and see only the last of several posts made before delivery.
        primaryVisibility.postValue(booleanToVisible(displayPrimary))
        secondaryVisibility.postValue(booleanToVisible(displaySecondary))
        rosterVisibility.postValue(booleanToVisible(displayRosterPosition))
    }
}
