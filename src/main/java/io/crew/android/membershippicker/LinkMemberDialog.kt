/*
 * Decides whether a picked member can be used at once or whether the user should first see a
 * dialog about linking them. checkUnlinkedMember runs the callback directly when the organization
 * lacks the add-on or the member already has links. Otherwise it builds a LinkCoworkerDialog whose
 * buttons push MembershipPickerAction values into uiEvents, and emits that dialog through events.
 * openSelsaTor and openLinkUser, run on the fragment, fill a route format with the organization id
 * and open it in the hosting activity.
 */
package io.crew.android.membershippicker

import android.app.Application
import androidx.annotation.StringRes
import kotlinx.coroutines.rx3.await
import app.org.Organization
import app.resources4.openRouterLink
import io.crew.constants.routing.RouteType
import kotlinx.coroutines.flow.first
import org.telvidor.observeAddOnInstalled

internal suspend fun MembershipPickerViewModel.checkUnlinkedMember(
    orgId: String,
    memberId: String,
    callback: suspend () -> Unit
) {
    //Check if org has square installed
    val isSquareIntegrated = permissionFactory.observeAddOnInstalled(orgId).first(false).await()
    // If the add-on observable completes without emitting, first(false) yields false, so the
    // callback runs and no dialog is shown.
    if (!isSquareIntegrated) {
        callback()
        return
    }

    //Check if the member has been linked or not.
    val memberLinks = organizationMembershipRepository.fetchMembershipLinks(
        organizationId = orgId,
        userId = memberId
    ).await()

    // A null organization here makes shouldLinkUser true below.
    val organization: Organization? = organizationRepository.organizationFlow(orgId).first()

    // The callback runs only when the fetch succeeded and returned at least one link; a failed
    // fetch or an empty list falls through to the dialog.
    if (memberLinks.isSuccess() && !memberLinks.getData().isNullOrEmpty()) {
        callback()
        return
    }
    //Determine whether to offer to link the user, or just recommend adding them as a coworker.
    val shouldLinkUser: Boolean = organization?.userExceptionCount?.toInt()?.
        let { it > 0 } ?: true

    // For example, a userExceptionCount of 3 gives true: Link is the positive button and Add
    // coworker the neutral one. A count of 0 gives a dialog with only Add coworker. A null
    // organization or count also gives true.
    val linkCoworkerDialog = if (shouldLinkUser){
        LinkCoworkerDialog(
            resources = getApplication<Application>().resources,
            positiveButtonText = getString(MembershipPickerStrings.link),
            negativeButtonText = getString(MembershipPickerStrings.add_coworker),
            positiveButtonHandler = {
                uiEvents.tryEmit(
                    MembershipPickerAction.LinkUserAction(
                        orgId
                    )
                )
            },
            cancelButtonHandler = {
                uiEvents.tryEmit(
                    MembershipPickerAction.SelsaTorAction(
                        orgId
                    )
                )
            },
        )
    } else {
        LinkCoworkerDialog (
            resources = getApplication<Application>().resources,
            positiveButtonText = getString(MembershipPickerStrings.add_coworker),
            negativeButtonText = null,
            positiveButtonHandler = {
                uiEvents.tryEmit(
                    MembershipPickerAction.SelsaTorAction(
                        orgId
                    )
                )
            },
            cancelButtonHandler = null,
        )
    }
    // On the dialog path the callback is never invoked. The buttons only call tryEmit on uiEvents,
    // and its result is not checked.
    events.emit(linkCoworkerDialog)
}

/**
 * Does nothing when the fragment has no activity.
 */
internal fun MembershipPickerFragment.openSelsaTor(organizationId: String) {
    val link: String = java.lang.String.format(
        RouteType.INTERNAL_APP_ADD_COWORKER.mFormattableFormat,
        organizationId
    )
    activity?.let{
        it.openRouterLink(link)
    }
}

/**
 * Same as openSelsaTor, but uses the link-user route.
 */
internal fun MembershipPickerFragment.openLinkUser(organizationId: String) {
    val link: String = java.lang.String.format(
        RouteType.INTERNAL_APP_LINK_USER.mFormattableFormat,
        organizationId
    )
    activity?.let{
        it.openRouterLink(link)
    }
}

/**
 * Resolves the string through the application context, so the view model needs no Activity.
 */
private fun MembershipPickerViewModel.getString(@StringRes res: Int): String =
    getApplication<Application>().getString(res)
