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
            openStore = { openPlayStore(this) }
        ).dialog
    }
}

fun Activity.showPrivacyDialog(viewItem: ModalViewItem?) {
    viewItem?.let { model ->
        DownloadTeamAppModal(
            context = this,
            modalViewItem = model,
            openStore = { openPlayStore(applicationContext) }
        ).dialog?.show()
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
            optOut = onOptOut,
        ).dialog
    }
    val activateDialog = activateView?.let {
        ActivateSquareModal(
            context = this,
            modalViewItem = it,
            activate = onOptIn,
        ).dialog
    }
    val ownerDialog = ownerView?.let {
        OwnerModal(
            context = this,
            modalViewItem = it,
            onActivate = { activateDialog?.show() },
            onOptOut = { if (showOptOutOption) optOutDialog?.show() },
            showOptOutOption = showOptOutOption
        ).dialog
    }

    if (showOptOutOption) {
        DialogRegistry.register(optOutDialog)
    }
    DialogRegistry.register(activateDialog)
    DialogRegistry.register(ownerDialog)

    ownerDialog?.show()
}

fun Activity.showAppConsentDialog(viewItem: ModalViewItem?) {
    viewItem?.let { model ->
        SuccessModal(
            context = this,
            modalViewItem = model,
            openStore = { openPlayStore(applicationContext) }
        ).dialog?.show()
    }
}
