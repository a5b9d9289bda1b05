package migration

import android.content.Context
import migration2.MigrationButtonInfo
import migration2.ModalViewItem
import app.navigation.scope.StringIds

/**
 * SuccessModal shows a migration modal with a download button and a "Later" button.
 * The download button invokes [onDownloadButtonClick] and dismisses the dialog; the
 * "Later" button only dismisses the dialog.
 */
class SuccessModal(
    private val context: Context,
    private val modalViewItem: ModalViewItem,
    private val onDownloadButtonClick: () -> Unit
) {

    /**
     * Safe lazy self-reference: a click only happens after dialog exists. onDownloadButtonClick
     * runs before dismiss, so it sees the dialog still showing.
     */
    private val downloadButtonInfo =
        MigrationButtonInfo(
            buttonTitleRes = StringIds.migration_button_download_team_app,
            onClick = {
                onDownloadButtonClick()
                dialog.dismiss()
            }
        )

    /**
     * Runs no callback. It only closes the dialog, which also sets its lifecycle to DESTROYED.
     */
    private val laterButtonInfo =
        MigrationButtonInfo(
            buttonTitleRes = StringIds.migration_button_later,
            onClick = {
                dialog.dismiss()
            }
        )

    val dialog: MigrationDialog by lazy {
        MigrationDialog(
            context = context,
            primaryButtonInfo = downloadButtonInfo,
            secondaryButtonInfo = laterButtonInfo,
            modalViewItem = modalViewItem,
        )
    }
}
