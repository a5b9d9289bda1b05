/*
 * Drives a profile-creation screen and reports results to the screen through the events relay. It
 * registers itself on the lifecycle owner and listens for organization scope changes only while
 * resumed. loadMembership starts from the scope tracker's current id, then follows later
 * organization scopes arriving on organizationIdRelay, resolving each one to an organization plus
 * the user's membership and emitting CurrentOrgEvent. saveProfile combines a name update, an
 * optional photo upload and link, and an optional title update with zip, then emits one
 * ProfileSavedEvent. onDestroy drops all subscriptions and stops the repositories' listeners.
 */
package com.garlelia.android.crew.onboarding

import app.analytics.ClientEventTracker
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.ApiResult
import api.CrewError
import app.listdiff.ObservableStore
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import com.google.common.base.Optional
import app.config2.AppConfig2
import app.config2.Callback
import app.data.CompositeMembershipRepository
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import app.data.UserRepository
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.Singles
import com.jakewharton.rxrelay3.PublishRelay
import chat.typing.MediaUploader
import app.membership.TeamMembership
import app.util3.ConnectivityMonitor
import app.notifications2.RestHttpResultEvent
import app.notifications2.fromThrowable
import app.notifications2.toRestHttpResult
import app.org.Organization
import app.onboarding2.ProfileEvent
import app.lifecycle.rx.toFlowable
import app.lifecycle.rx.toOptionalLiveData
import app.scope.CrewScope

/**
 * Implements Callback so the scope tracker can report scope changes through onResult, but it is
 * only registered as a listener between onResume and onPause.
 */
class CreateProfileViewModel(
    private val appConfig: AppConfig2,
    networkObservable: ConnectivityMonitor,
    private val compositeMembershipRepository: CompositeMembershipRepository,
    private val mediaUploader: MediaUploader,
    private val eventTracker: ClientEventTracker,
    private val lifecycleOwner: LifecycleOwner,
    private val userRepository: UserRepository,
    private val organizationsCache: ObservableStore<Organization>,
    private val organizationRepository: OrganizationRepository,
    private val organizationMembershipRepository: OrganizationMembershipRepository
) : DefaultLifecycleObserver, Callback {
    /**
     * Only applyOrganizationResult sets this, so it stays null until loadMembership emits, and it
     * goes back to null when an emission carries no organization.
     */
    var currentOrganization: Organization? = null
        private set
    val currentOrganizationName: String
        get() {
            // Falls back to an empty string while no organization has been resolved.
            return currentOrganization?.name ?: ""
        }
    val networkState: Observable<Boolean> = networkObservable.connected
    /**
     * These start null, so the onStart tracking events carry whatever loadMembership has stored so
     * far; trackingEmail is stored even when userId is null.
     */
    private var trackingUserId: String? = null
    private var trackingEmail: String? = null
    private var draftName = ""
    var fullName = ""
        private set
    var title: String = ""
        private set

    /**
     * The relay keeps no replay, so events emitted before a subscriber attaches are lost.
     */
    private val eventRelay = PublishRelay.create<ProfileEvent>()
    val events: PublishRelay<ProfileEvent>
        get() = eventRelay

    /**
     * An absent Optional here means organizationsCache had no entry for the reported scope id.
     */
    private val organizationIdRelay = PublishRelay.create<Optional<Organization>>()
    private val disposables = CompositeDisposable()
    init {
        // Registering in init lets onStart, onResume, onPause and onDestroy run without the caller
        // wiring them.
        lifecycleOwner.lifecycle.addObserver(this)
    }

    override fun onResume(owner: LifecycleOwner) {
        appConfig.getScopeTracker().addListener(this)
    }

    override fun onPause(owner: LifecycleOwner) {
        appConfig.getScopeTracker().removeListener(this)
    }

    /**
     * Only organization scopes are forwarded; other scope types leave the current organization as
     * it was.
     */
    override fun onResult(scope: CrewScope) {
        (scope as? CrewScope.OrganizationScope)?.let { orgScope ->
            val organization = Optional.fromNullable(organizationsCache[orgScope.scopeId])
            organizationIdRelay.accept(organization)
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        // Drops the pending save and membership subscriptions, so their results are not emitted
        // after destroy.
        disposables.clear()
        owner.lifecycle.removeObserver(this)
        userRepository.stopListening()
        organizationMembershipRepository.stopListening()
        compositeMembershipRepository.stopListening()
    }

    override fun onStart(owner: LifecycleOwner) {
        eventTracker.trackEvent(
            trackingUserId,
            trackingEmail,
            ClientEventCategory.LEGACY_ONBOARDING,
            ClientEventName.VIEW_CREATE_PROFILE
        )
        eventTracker.trackEvent(
            trackingUserId,
            trackingEmail,
            ClientEventCategory.LEGACY_SCREEN,
            ClientEventName.LEGACY_SCREEN_CREATE_PROFILE
        )
    }


    /**
     * A null userId makes the whole call a no-op and emits no event. fullName and title are stored
     * before any request runs.
     */
    fun saveProfile(userId: String?, orgId: String?, fullName: String, uri: Uri?, title: String) {
        userId ?: return
        this.fullName = fullName
        this.title = title

        // Save the updated name
        val success = Single.just(RestHttpResultEvent(response = "success"))
        val saveNameSingle = userRepository.updateName(userId, fullName)
        // Uploads first, then links the returned public id to the user; an upload error result is
        // passed through by linkUploadedPhoto without a second request.
        val savePhotoIfNeededSingle = uri?.let { photoUri ->
            createPhotoUploadSingle(photoUri)
                    .flatMap { photoUploadedResponse ->
                        linkUploadedPhoto(userId, photoUploadedResponse)
                    }
        } ?: success
        // For example, orgId "o1" with title "" skips the request, although this.title is still
        // set to "".
        val saveTitleSingle = if(orgId != null && title.isNotEmpty()) {
            organizationMembershipRepository.updateJobTitle(orgId, userId, title)
                    .map { mapSaveResult(it) }
        } else {
            success
        }
        // zip emits only when all three succeed. If any one errors, handleSaveError reports that
        // same error for all three parts, including ones that completed.
        disposables.add(Singles.zip(saveNameSingle, savePhotoIfNeededSingle, saveTitleSingle)
                .subscribeOn(Schedulers.io())
                .subscribe({ profileSaveResults ->
                    handleSaveResults(profileSaveResults)
                }) { throwable -> handleSaveError(throwable) })


    }

    fun loadMembership(userId: String?, email: String?) {
        trackingEmail = email
        // Unlike trackingEmail, trackingUserId is only set when userId is present.
        userId?: return

        trackingUserId = userId
        // startWith emits the initial scope's organization before any relay value. switchMap drops
        // the previous membership observation as soon as a new organization arrives, so only the
        // latest organization's membership reaches applyOrganizationResult.
        disposables.add(organizationIdRelay.subscribeOn(Schedulers.io())
                .startWith(Observable.just(Optional.fromNullable(appConfig.getScopeTracker().getScopeId()))
                        .flatMap { organizationId ->
                            resolveOrganization(organizationId)
                        })
                .switchMap { orgOptional ->
                    resolveMembership(userId, orgOptional)
                }
                .subscribe { organizationPair ->
                    applyOrganizationResult(organizationPair)
                })
    }

    private fun pairOrganizationMembership(
            orgOptional: Optional<Organization>,
            membershipOptional: Optional<TeamMembership>
    ): Pair<Optional<Organization>, Optional<TeamMembership>> = Pair(orgOptional, membershipOptional)

    /**
     * With no scope id, this emits one absent organization, so the screen still receives a
     * CurrentOrgEvent with nulls.
     */
    private fun resolveOrganization(organizationId: Optional<String>): ObservableSource<Optional<Organization>> {
        return if (organizationId.isPresent) {
            organizationRepository.getOrganization(organizationId.get())
                    .toOptionalLiveData()
                    .toFlowable()
                    .toObservable()
        } else {
            Observable.just(Optional.absent())
        }
    }

    /**
     * An absent organization is paired with an absent membership without querying the repository.
     */
    private fun resolveMembership(userId: String, orgOptional: Optional<Organization>): ObservableSource<Pair<Optional<Organization>, Optional<TeamMembership>>> {
        return if (orgOptional.isPresent) {
            val orgId = orgOptional.get().id
            compositeMembershipRepository.observeByUserAndOrganization(userId, orgId)
                    .toOptionalLiveData()
                    .toFlowable()
                    .toObservable()
                    .map { membershipOptional -> pairOrganizationMembership(orgOptional, membershipOptional) }
        } else {
            Observable.just(Pair(orgOptional, Optional.absent()))
        }
    }

    private fun applyOrganizationResult(result: Pair<Optional<Organization>, Optional<TeamMembership>>) {
        val orgOptional = result.first
        val membershipOptional = result.second
        // Absent Optionals become null for the event.
        val orgValue = orgOptional.takeIf { it.isPresent }?.get()
        val membershipValue = membershipOptional.takeIf { it.isPresent }?.get()
        // The event is sent before currentOrganization changes, so a subscriber reading
        // currentOrganization while handling it still sees the previous value.
        eventRelay.accept(ProfileEvent.CurrentOrgEvent(orgValue, membershipValue))
        currentOrganization = orgValue
    }

    fun trackProfilePhotoUpload() {
        eventTracker.trackEvent(
            trackingUserId,
            trackingEmail,
            ClientEventCategory.ONBOARDING,
            ClientEventName.UPLOAD_PROFILE_PHOTO
        )
    }

    private fun createPhotoUploadSingle(photoUri: Uri): Single<RestHttpResultEvent> {
        return Single.create { emitter ->
            uploadPhoto(photoUri, emitter)
        }
    }

    /**
     * A uri without a path fails the Single, which reaches handleSaveError through zip.
     */
    private fun uploadPhoto(photoUri: Uri, emitter: SingleEmitter<RestHttpResultEvent>) {
        val path = photoUri.path
        if (path == null) {
            emitter.onError(NullPointerException())
            return
        }
        mediaUploader.uploadWithTransformation(
            path,
            false,
            false,
            null,
            object : api.Callback {
                // Failed to upload
                override fun onResponse(error: CrewError) {
                    // An upload failure is delivered as a success carrying the error, so the name
                    // and title results are still reported together.
                    emitter.onSuccess(RestHttpResultEvent(error = error))
                }

                // Uploaded photo successfully
                override fun onSubmitted(
                    publicId: String,
                    cloudName: String,
                    format: String?,
                    width: Int?,
                    resourceType: String?,
                    secureUrl: String?,
                    url: String?,
                    signature: String?,
                    height: Int,
                    pageCount: Int,
                    transformations: List<List<Any>>?
                ) {
                    // Only the public id is kept from the upload; linkUploadedPhoto sends it to
                    // the user repository.
                    emitter.onSuccess(RestHttpResultEvent(response = publicId))
                }

                override fun onDismissed() {
                    // No-op
                }
            })
    }

    private fun linkUploadedPhoto(userId: String, photoUploadedResponse: RestHttpResultEvent): SingleSource<RestHttpResultEvent> {
        // A present response means a public id to link; otherwise the result carries an upload
        // error and is returned as is.
        return if (photoUploadedResponse.response != null) {
            val publicId = photoUploadedResponse.response
            userRepository.updatePublicId(userId, publicId).map { mapPhotoResult(it) }

        } else {
            Single.just(photoUploadedResponse)
        }
    }

    private fun mapSaveResult(apiResult: ApiResult<*>): RestHttpResultEvent = apiResult.toRestHttpResult()

    private fun mapPhotoResult(apiResult: ApiResult<*>): RestHttpResultEvent = apiResult.toRestHttpResult()

    /**
     * Only the name result is still a raw ApiResult and is converted here; the photo and title
     * results were already converted inside their chains.
     */
    private fun handleSaveResults(profileSaveResults: Triple<ApiResult<*>, RestHttpResultEvent, RestHttpResultEvent>) {
        val saveNameResult = profileSaveResults.first
        val savePhotoResult = profileSaveResults.second
        val saveTitleResult = profileSaveResults.third
        eventRelay.accept(
                ProfileEvent.ProfileSavedEvent(
                        saveNameResult.toRestHttpResult(),
                        savePhotoResult,
                        saveTitleResult
                )
        )
    }

    /**
     * One throwable is converted three times, so the screen cannot tell which part failed.
     */
    private fun handleSaveError(throwable: Throwable) {
        eventRelay.accept(
                ProfileEvent.ProfileSavedEvent(
                        throwable.fromThrowable(),
                        throwable.fromThrowable(),
                        throwable.fromThrowable()
                )
        )
    }

    fun clear() = Unit
}
