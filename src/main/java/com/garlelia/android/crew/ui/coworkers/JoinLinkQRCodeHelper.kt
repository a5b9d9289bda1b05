/*
 * Turns a scanned join link into the organization it joins and reports the outcome on
 * resultSubject. scanJoinLink reduces the link to its last path segment and sends it to
 * fetchJoinLink with apiCallback. On success the callback parses the organization id, sets the
 * organization scope and combines organization and membership streams. Both that stream and the
 * repositories' insert subjects feed updateResult, which emits success once it has both an
 * organization and a membership. The helper is tied to the lifecycle owner: onDestroy clears
 * subscriptions, unregisters from the event bus and stops membership listening. createErrorDialog
 * maps failure codes to user messages.
 */
package com.garlelia.android.crew.ui.coworkers

import app.analytics.ClientEventTracker
import android.app.Activity
import android.content.DialogInterface
import android.view.ContextThemeWrapper
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import api.CrewError
import com.garlelia.android.crew.Application
import com.garlelia.android.crew.R
import com.garlelia.android.crew.data.tracking.ClientEventCategory
import com.garlelia.android.crew.data.tracking.ClientEventName
import app.config2.AppConfig2
import app.events3.EventBusHolder
import io.crew.android.networking.error.ErrorCode
import javax.inject.Inject
import injection.coworkers.JoinLinkResult
import logging.LoggerProvider
import app.membership.MembershipInfo
import chat.typing.JsonSerializers
import chat.typing.LocalStore
import app.org.Organization
import app.data.OrganizationMembershipRepository
import app.data.OrganizationRepository
import api2.OrganizationRequest
import app.scope.CrewScope
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.rx3.subscribeFlowable
import io.reactivex.rxjava3.kotlin.addTo
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import com.google.gson.annotations.SerializedName
import app.events4.EventBus

/**
 * Handles the additional server calls required for joining an organization using the organization deep link
 */
class JoinLinkQRCodeHelper(
    private val currentUserId: String,
    private val api: OrganizationRequest,
    private val lifecycleOwner: LifecycleOwner
) : DefaultLifecycleObserver {

    private val logger = LoggerProvider.LOGGER.get()
    private val eventBus: EventBus = EventBusHolder.getBus()

    private val disposables = CompositeDisposable()

    @Inject
    lateinit var organizationMembershipRepository: OrganizationMembershipRepository

    @Inject
    lateinit var organizationRepository: OrganizationRepository

    /**
     * A PublishRelay never terminates and gives nothing to late subscribers. Failures therefore
     * arrive as JoinLinkFailed values, not as stream errors.
     */
    val resultSubject: PublishRelay<JoinLinkResult> = PublishRelay.create()
    /**
     * Null until a successful response carries an organization id. The insert-subject filters
     * compare against it.
     */
    private var joinedOrgId: String? = null

    /**
     * Latest values from the insert subjects. Both must be non-null before updateResult emits.
     */
    private var membership: MembershipInfo? = null
    private var organization: Organization? = null

    init {
        // Injection must come first, because the repository fields are used right below.
        Application.getInstance().getComponent().inject(this)
        lifecycleOwner.lifecycle.addObserver(this)
        eventBus.register(this)

        // Matched by stopListening in onDestroy.
        organizationMembershipRepository.startListening()

        val membershipObservable = organizationMembershipRepository.insertSubject
            .filter { it.roleName == currentUserId && it.displayName == joinedOrgId }

        disposables.add(membershipObservable.subscribeFlowable { updatedMembership ->
            membership = updatedMembership
            updateResult(membership, organization)
        })

        val orgObservable = organizationRepository.insertSubject
            .filter() { it.id == joinedOrgId }

        disposables.add(orgObservable.subscribeFlowable { updatedOrg ->
            organization = updatedOrg
            updateResult(membership, organization)
        })
    }

    private val apiCallback = object : LocalStore.RestResultCallback {
        override fun onResult(response: String?, restError: CrewError?) {
            if (restError != null) {
                resultSubject.accept(JoinLinkResult.JoinLinkFailed(restError))
            } else {
                // If the response has no organizationId, orgId is null. No stream is built,
                // joinedOrgId stays null and no result is emitted.
                val objectResponse = JsonSerializers.get().fromJson(response, OrgIdResponse::class.java)
                val orgId: String? = objectResponse.organizationId
                orgId?.let {
                    AppConfig2.getInstance().scopeTracker.setScope(CrewScope.OrganizationScope(it))
                    // combineLatest waits until each source has emitted once. The optional
                    // wrappers let a missing organization or membership pass through as null
                    // instead of stalling.
                    val joinedObservable = Observable.combineLatest(
                        organizationRepository.getOrganization(it).toOptionalLiveData().toObservable(),
                        organizationMembershipRepository.getMembership(currentUserId, it).toOptionalLiveData().toObservable()
                    ) { org, orgMembership -> org.orNull() to orgMembership.orNull() }
                    joinedObservable.subscribeFlowable { (org, orgMembership) ->
                        if (org != null && orgMembership != null) {
                            updateResult(orgMembership, org)
                        }
                    }.addTo(disposables)
                }

                // Set after the combined subscription, so from here on the insert-subject filters
                // match this organization.
                joinedOrgId = orgId
            }
        }
    }

    private fun updateResult(memberShip: MembershipInfo?, org: Organization?) {
        org?.let { took ->
            memberShip?.let {
                // Clearing first disposes every subscription held, including the insert subjects
                // and the combined stream, so later emissions cannot repeat the success.
                disposables.clear()
                resultSubject.accept(JoinLinkResult.JoinLinkSuccess(took))
            }
        }
    }

    override fun onDestroy(lifecycleOwner: LifecycleOwner) {
        disposables.clear()
        eventBus.unregister(this)
        lifecycleOwner.lifecycle.removeObserver(this)
        // Ends the listening started in init. The owner's lifecycle calls this once when the owner
        // is destroyed.
        organizationMembershipRepository.stopListening()
    }

    fun scanJoinLink(joinLink: String, location: String): Observable<JoinLinkResult> {
        val joinId = extractJoinId(joinLink)
        // The result comes back through apiCallback, not through the returned observable's
        // subscription.
        api.fetchJoinLink(joinId, apiCallback)
        // The scan is tracked as soon as the request is sent, whatever its outcome.
        ClientEventTracker.Holder.getInstance().trackEventWithParams(
            currentUserId,
            location,
            ClientEventCategory.INVITE,
            ClientEventName.SCAN_QR_CODE,
            mapOf("label" to "join-an-organization")
        )
        return resultSubject
    }

    // Keeps only the last path segment of the link, without any query
    private fun extractJoinId(joinString: String): String {
        // For example, "a/b/abc?x=1" becomes "abc". A string with no "/" does not match and is
        // returned unchanged.
        return Regex(".*/([^/?]+).*").replace(joinString, "$1")
    }

    private class OrgIdResponse {
        @SerializedName("organizationId")
        var organizationId: String? = null
    }

    companion object {
        fun createErrorDialog(
            crewActivity: Activity,
            error: CrewError,
            onDismissListener: DialogInterface.OnDismissListener
        ): AlertDialog {
            val title = crewActivity.getString(R.string.unable_to_join_org)

            // Only two codes get specific messages. Every other code falls back to the generic
            // error text.
            val message = when (error.getCode()) {
                ErrorCode.USER_CANNOT_JOIN_ORG -> crewActivity.getString(R.string.cannot_use_this_link)
                ErrorCode.INVALID_JOIN_LINK -> crewActivity.getString(R.string.link_not_active)
                else -> crewActivity.getString(R.string.were_sorry_but_unknown_error_has_occurred)
            }

            val themedContext = ContextThemeWrapper(crewActivity, R.style.DialogTheme)
            return AlertDialog.Builder(themedContext).apply {
                setTitle(title)
                setMessage(message)
                // The OK button only dismisses, so the caller's dismiss listener runs for it as
                // well as for back presses or outside taps.
                setPositiveButton(
                    R.string.ok,
                    { dialogInterface, _ -> dialogInterface.dismiss() })
                setOnDismissListener(onDismissListener)
            }.create()
        }
    }
}
