/*
 * Builds and shows consent and migration modals for an Activity from optional ModalViewItem
 * models; a null model means nothing is built or shown. The single-modal helpers either return a
 * view or show a dialog whose button calls openPlayStore. showConsentDialogs links three modals:
 * the owner modal shows first, its next button opens the activate modal, and its opt-out button
 * opens the opt-out modal.
 */
@file:JvmName("ConsentDialogs")

package app.consent

import android.app.Activity
import android.view.View
import app.resources4.openPlayStore
import migration.ActivateSquareModal
import migration.DownloadTeamAppModal
import migration.OptOutModal
import migration.OwnerModal
import migration.SuccessModal
import migration.TakeOverBlockedModal
import migration2.ModalViewItem

fun Activity.buildPrivacyView(viewItem: ModalViewItem?): View? {
    return viewItem?.let { item ->
        TakeOverBlockedModal(
            context = this,
            modalViewItem = item,
            onTakeOverClick = { openPlayStore() }
        ).dialog
    }
}

fun Activity.showPrivacyDialog(viewItem: ModalViewItem?) {
    // Unlike buildPrivacyView, this shows the dialog at once and calls openPlayStore on the
    // application context instead of the Activity.
    viewItem?.let { model ->
        DownloadTeamAppModal(
            context = this,
            modalViewItem = model,
            onDownloadButtonClick = { applicationContext.openPlayStore() }
        ).dialog.show()
    }
}

fun Activity.showConsentDialogs(
    optedOutView: ModalViewItem?,
    activateView: ModalViewItem?,
    ownerView: ModalViewItem?,
    onOptOut: () -> Unit,
    onOptIn: () -> Unit,
    showOptOutOption: Boolean = true
) {
    val optOutDialog = optedOutView?.let {
        OptOutModal(
            context = this,
            modalViewItem = it,
            onOptOutClick = onOptOut,
        ).dialog
    }
    val activateDialog = activateView?.let {
        ActivateSquareModal(
            context = this,
            modalViewItem = it,
            onActivateClick = onOptIn,
        ).dialog
    }
    // Built last because its callbacks capture the other two dialogs; if either is null, that
    // button does nothing.
    val ownerDialog = ownerView?.let {
        OwnerModal(
            context = this,
            modalViewItem = it,
            onNextClick = { activateDialog?.show() },
            onOptOutOfJoiningSquareClick = { if (showOptOutOption) optOutDialog?.show() },
            showOptOut = showOptOutOption
        ).dialog
    }

    // Without the opt-out option, the opt-out dialog is still built but never registered or shown.
    if (showOptOutOption) {
        DialogRegistry.INSTANCE.register(optOutDialog)
    }
    DialogRegistry.INSTANCE.register(activateDialog)
    DialogRegistry.INSTANCE.register(ownerDialog)

    ownerDialog?.show()
}

fun Activity.showAppConsentDialog(viewItem: ModalViewItem?) {
    viewItem?.let { model ->
        SuccessModal(
            context = this,
            modalViewItem = model,
            onDownloadButtonClick = { applicationContext.openPlayStore() }
        ).dialog.show()
    }
}
