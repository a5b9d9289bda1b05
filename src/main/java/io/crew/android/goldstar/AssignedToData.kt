package io.crew.android.goldstar

import com.garlelia.android.crew.R
import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import app.awards.AwardGoldStarDialogs
import com.google.common.base.Optional
import app.dialogs3.WaitDialogHelper
import injection.GraphProvider
import io.crew.android.models.conversation.ConversationType
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Function3
import javax.inject.Inject
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.model.Award
import app.rx3.RxUtils
import app.data.ConversationRepository
import app.data.MembershipDataSource
import app.data.OrganizationRepository
import app.data.UserRepository
import app.di4.RepositoryContainer

internal class AssignedToData(
    private val activity: Activity,
    private val currentUserId: String
) {
    /**
     * Injection must run before the initialize calls, since the repositories are lateinit and
     * would throw if read before being set.
     */
    init {
        (GraphProvider.getAppGraph(activity) as GoldStarReasonFragmentInjector).inject(this)
        conversationRepository.initialize()
        userRepository.initialize()
        organizationRepository.initialize()
    }

    @Inject
    internal lateinit var conversationRepository: ConversationRepository
    @Inject
    internal lateinit var userRepository: UserRepository
    @Inject
    internal lateinit var conversationMembershipsRepository: MembershipDataSource
    @Inject
    internal lateinit var organizationRepository: OrganizationRepository
    @Inject
    internal lateinit var settingsStore: RepositoryContainer

    fun openConversation(
        conversationId: String?,
        organizationId: String?,
        embeddedTextPayload: String?,
        fragmentManager: FragmentManager,
        onSuccess: (Award) -> Unit
    ) {
        val sUser = userRepository.getUserLive(currentUserId)
            .filterNonNull()
            .toObservable()
        // Missing ids become an immediate Optional.absent() so that combineLatest below still gets
        // a value from every source and is not held back.
        val sConversation = if (conversationId == null) {
            Observable.just(Optional.absent())
        } else {
            conversationRepository.observeConversation(conversationId)
                .toOptionalLiveData().toObservable()
        }
        val sOrganization = if (organizationId == null) {
            Observable.just(Optional.absent())
        } else {
            organizationRepository.getOrganization(organizationId)
                .toOptionalLiveData().toObservable()
        }
        // combineLatest emits only after all three sources have emitted once, and firstOrError
        // keeps just that first triple, so later user, conversation or organization updates are
        // ignored.
        val s = Observable.combineLatest(
            sUser, sConversation, sOrganization,
            Function3 { t1, t2, t3 -> Triple(t1, t2, t3) }
        ).firstOrError()
        RxUtils.subscribeSingle(s) {
            val (user, optionalConversation, optionalOrganization) = it
            val conversation = optionalConversation.orNull()
            val organization = optionalOrganization.orNull()
            // A user with no balance data is treated as having 0 gold stars.
            val goldStarsBalance = user.consumableBalances?.goldStars ?: 0L

            // Order matters: a DIRECT conversation must be checked before the general conversation
            // case. If no branch matches (no conversation id and a missing organization id or
            // payload), nothing is shown.
            when {
                // From a direct conversation, award the other member of it
                conversation?.type == ConversationType.DIRECT && !conversationId.isNullOrEmpty() -> {
                    startConversationWith(conversationId, currentUserId, goldStarsBalance)
                }
                // Any other conversation gets the award dialog for that conversation
                !conversationId.isNullOrEmpty() -> {
                    buildDialogWithIdFor(
                        conversationId, onSuccess) {
                        Toast.makeText(
                            activity,
                            R.string.upgrading_to_crew_pro_is_no_longer_supported,
                            Toast.LENGTH_SHORT
                        ).show()
                    }.show(fragmentManager,
                        "goldstar")
                }
                // Without a conversation, either show the dialog with award categories or
                // send the embeddedTextPayload right away
                !organizationId.isNullOrEmpty() && !embeddedTextPayload.isNullOrEmpty() -> {
                    val settings = organization?.settings?.customReasonsSettings
                    // Categories are used only when both enabled and allowed are true. For
                    // example, enabled=true with allowed=null gives false, and so does missing
                    // settings.
                    val enableAwardCategories =
                        settings?.enabled
                            ?.and(settings.allowed == true)
                            ?: false

                    if (enableAwardCategories) {
                        buildDialogWithIdsFor(organizationId,
                            embeddedTextPayload, onSuccess) {
                            Toast.makeText(
                                activity,
                                R.string.upgrading_to_crew_pro_is_no_longer_supported,
                                Toast.LENGTH_SHORT
                            ).show()
                        }.show(
                            fragmentManager,
                            "goldstar"
                        )
                    } else {
                        // onSuccess runs only on a successful send. A failed result is dropped
                        // without feedback.
                        RxUtils.subscribeSingle(
                            userRepository.sendMessageWithoutConversation(
                                1, embeddedTextPayload, organizationId, null, null
                            )
                        ) { r ->
                            if (r.isSuccess) {
                                onSuccess(r.data)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun buildDialogWithIdsFor(
        organizationId: String,
        embeddedTextPayload: String,
        onFinished: (Award) -> Unit,
        noGoldStarsToAssign: () -> Unit
    ): GoldStarDialogFragment {
        return GoldStarDialogFragment().apply {
            arguments = GoldStarDialogFragment.createArguments(organizationId, embeddedTextPayload)
            setOnFinishedCallback(onFinished)
            setOnNoGoldStarsCallback(noGoldStarsToAssign)
        }
    }

    private fun buildDialogWithIdFor(
        conversationId: String,
        onFinished: (Award) -> Unit,
        noGoldStarsToAssign: () -> Unit
    ): GoldStarDialogFragment {
        return GoldStarDialogFragment().apply {
            arguments = GoldStarDialogFragment.createArguments(conversationId)
            setOnFinishedCallback(onFinished)
            setOnNoGoldStarsCallback(noGoldStarsToAssign)
        }
    }

    private fun startConversationWith(
        conversationId: String,
        sender: String,
        goldStars: Long
    ): Disposable {
        // Determine who the conversation is with, then show the award dialog for that user.
        val sMemberships = conversationMembershipsRepository
            .observeMemberships(conversationId)
            .toObservable()
            .take(1)
        val sOtherOrgId = RxUtils.mapNonNull(sMemberships)
        {list -> list.firstOrNull { it.organizationId != sender }?.organizationId }
        // If no user is emitted before the chain completes, firstOrError signals an error and no
        // dialog appears.
        val sUser = sOtherOrgId.flatMap { loadUserById(it) }.firstOrError()
        return RxUtils.subscribeSingle(sUser) { user ->
            AwardGoldStarDialogs.factory.createAwardDialog(activity, user, goldStars) { dialog ->
                val progress = WaitDialogHelper().also { it.show(activity) }
                RxUtils.subscribeSingle(userRepository
                    .sendDirectMessage(1, user.id, conversationId, null, null)
                ) { progress.dismiss(); dialog.dismiss() }
            }.show()
        }
    }

    private fun loadUserById(otherUserId: String) =
        userRepository.getUserLive(otherUserId).filterNonNull().toObservable()
}
