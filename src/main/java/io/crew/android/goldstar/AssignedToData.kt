/*
 * Starts the gold-star award flow for a conversation or for an organization member.
 * ConversationOpener pulls its repositories from the application's graph when it is built.
 * openConversation then combines the current user, the optional conversation and the optional
 * organization into one first snapshot and picks a path. A direct conversation goes through a
 * membership lookup to an award dialog for the other member. Any other conversation gets a
 * conversation-scoped GoldStarDialogFragment, and with only organization and recipient ids the
 * flow shows an organization-scoped dialog or sends right away. Successful results reach the
 * caller through the showGoldStarSnackbar callback.
 */
package io.crew.android.goldstar

import com.garlelia.android.crew.R
import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.FragmentManager
import app.awards.AwardGoldStarDialogs
import com.google.common.base.Optional
import app.dialogs3.WaitDialogHelper
import appgraph.AppGraphProvider
import io.crew.android.models.conversation.ConversationType
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function3
import javax.inject.Inject
import app.lifecycle.rx.filterNonNull
import app.lifecycle.rx.toObservable
import app.lifecycle.rx.toOptionalLiveData
import app.model.Award
import app.model.User
import app.rx3.mapNonNull
import app.rx3.subscribeSingle
import app.org.Organization
import conversation.Conversation
import app.data.ConversationRepository
import app.data.MembershipDataSource
import app.data.OrganizationRepository
import app.data.UserRepository
import app.di4.RepositoryContainer

internal class ConversationOpener(
    private val activity: Activity,
    private val currentUserId: String
) {
    /**
     * Injection must run before the startListening calls, since the repositories are lateinit and
     * would throw if read before being set.
     */
    init {
        // The application context must implement AppGraphProvider and its graph must implement
        // ConversationOpenerInjector, or these casts throw ClassCastException while the
        // constructor is still running.
        val appGraph = (activity.applicationContext as AppGraphProvider).appGraph()
        (appGraph as ConversationOpenerInjector).inject(this)
        conversationRepository.startListening()
        userRepository.startListening()
        organizationRepository.startListening()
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

    /**
     * recipientId is the conversation the award is given from, and entityRecipientId the user
     * who receives it when there is no conversation.
     */
    fun openConversation(
        recipientId: String?,
        organizationId: String?,
        entityRecipientId: String?,
        manager: FragmentManager,
        showGoldStarSnackbar: (Award?) -> Unit
    ) {
        val conversationId = recipientId
        val recipientUserId = entityRecipientId
        val fragmentManager = manager
        val onSuccess = showGoldStarSnackbar
        // The current user supplies the gold-star balance, and filterNonNull makes the flow wait
        // until a non-null user has been emitted.
        val sUser = userRepository.getUserLive(currentUserId)
            .filterNonNull()
            .toObservable()
        // A missing id becomes an absent Optional, so this source still emits once and
        // combineLatest is not left waiting on it.
        val sConversation = if (conversationId == null) {
            Observable.just(Optional.absent<Conversation>())
        } else {
            conversationRepository.observeConversation(conversationId)
                .toOptionalLiveData().toObservable()
        }
        val sOrganization = if (organizationId == null) {
            Observable.just(Optional.absent<Organization>())
        } else {
            organizationRepository.getOrganization(organizationId)
                .toOptionalLiveData().toObservable()
        }
        // combineLatest emits only after all three sources have emitted, and firstOrError keeps
        // only that first triple, so later repository updates do not start the flow again; if any
        // source completes without a value, the Single fails instead.
        val s = Observable.combineLatest(
            sUser, sConversation, sOrganization,
            Function3 { t1: User, t2: Optional<Conversation>, t3: Optional<Organization> ->
                Triple(t1, t2, t3)
            }
        ).firstOrError()
        s.subscribeSingle {
            val (user, optionalConversation, optionalOrganization) = it
            val conversation = optionalConversation.orNull()
            val organization = optionalOrganization.orNull()
            // A user with no consumable balances is treated as holding 0 gold stars.
            val goldStarsBalance = user.consumableBalances?.goldStars ?: 0L

            // Cases are tried in order, so a non-empty conversation id always wins over the
            // organization ids; with no conversation id and either organization or recipient id
            // missing, nothing is shown or sent. For example, conversationId "c1" whose
            // conversation is absent or not DIRECT falls to the second case and opens the dialog
            // for "c1".
            when {
                // From a direct conversation, award the other member of it
                conversation?.type == ConversationType.DIRECT && !conversationId.isNullOrEmpty() -> {
                    startConversationWith(conversationId, currentUserId, goldStarsBalance, onSuccess)
                }
                // Any other conversation gets the award dialog for that conversation
                !conversationId.isNullOrEmpty() -> {
                    buildDialogWithIdFor(
                        conversationId, onSuccess) {
                        // This lambda is the dialog's no-gold-stars callback and only shows a
                        // short toast.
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
                !organizationId.isNullOrEmpty() && !recipientUserId.isNullOrEmpty() -> {
                    // Categories are on only when both enabled and allowed are true; a null
                    // organization, null settings or a null flag all turn them off.
                    val settings = organization?.settings?.customReasonsSettings
                    val enableAwardCategories =
                        settings?.enabled == true && settings.allowed == true

                    if (enableAwardCategories) {
                        buildDialogWithIdsFor(organizationId,
                            recipientUserId, onSuccess) {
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
                        // With categories off, the message is sent with no dialog; onSuccess runs
                        // only for a successful result, and a failed result is dropped without
                        // notice.
                        userRepository.sendMessageWithoutConversation(
                            1, recipientUserId, organizationId, null, null
                        ).subscribeSingle { r ->
                            if (r.isSuccess()) {
                                onSuccess(r.getData())
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Ids travel in the fragment arguments, while both callbacks are set as plain properties on
     * the new instance.
     */
    private fun buildDialogWithIdsFor(
        organizationId: String,
        recipientUserId: String,
        onFinished: (Award?) -> Unit,
        noGoldStarsToAssign: () -> Unit
    ): GoldStarDialogFragment {
        return GoldStarDialogFragment().apply {
            arguments =
                GoldStarDialogFragment.createOrganizationArgs(organizationId, recipientUserId)
            onFinishedCallback = onFinished
            onNoGoldStarsCallback = noGoldStarsToAssign
        }
    }

    /**
     * Same as the organization variant, but the dialog is scoped by the conversation id alone.
     */
    private fun buildDialogWithIdFor(
        conversationId: String,
        onFinished: (Award?) -> Unit,
        noGoldStarsToAssign: () -> Unit
    ): GoldStarDialogFragment {
        return GoldStarDialogFragment().apply {
            arguments = GoldStarDialogFragment.createConversationArgs(conversationId)
            onFinishedCallback = onFinished
            onNoGoldStarsCallback = noGoldStarsToAssign
        }
    }

    /**
     * Returns the Disposable of the whole chain: membership lookup, user load and the award
     * dialog.
     */
    private fun startConversationWith(
        conversationId: String,
        sender: String,
        goldStars: Long,
        onSuccess: (Award?) -> Unit
    ): Disposable {
        // Determine who the conversation is with, then show the award dialog for that user.
        val sMemberships = conversationMembershipsRepository
            .observeMemberships(conversationId)
            .toObservable()
            .take(1)
        // Picks the first member whose userId differs from the sender, e.g. members [sender, "u2"]
        // give "u2". take(1) allows only one list, so if no other member exists nothing is emitted
        // and the later firstOrError fails.
        val sOtherUserId = sMemberships
            .mapNonNull { list -> list.firstOrNull { it.userId != sender }?.userId }
        // flatMap switches to the other user's live data, and firstOrError stops after that user's
        // first non-null value.
        val sUser = sOtherUserId.flatMap { loadUserById(it) }.firstOrError()
        return sUser.subscribeSingle { user ->
            AwardGoldStarDialogs.createAwardDialog(activity, user, goldStars) { dialog ->
                val progress = WaitDialogHelper().also { it.show(activity) }
                userRepository
                    .sendDirectMessage(1, user.id, conversationId, null, null)
                    .subscribeSingle { r ->
                        progress.dismiss(); dialog.dismiss()
                        if (r.isSuccess()) {
                            onSuccess(r.getData())
                        }
                    }
            }.show()
        }
    }

    /**
     * Emits each non-null value of the user with this id as an Observable.
     */
    private fun loadUserById(otherUserId: String) =
        userRepository.getUserLive(otherUserId).filterNonNull().toObservable()
}
