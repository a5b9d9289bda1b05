package migration

import android.content.Context
import migration2.MigrationButtonInfo
import migration2.ModalViewItem
import app.navigation.scope.StringIds

/**
 * DownloadTeamAppModal shows a migration modal with a single download button.
 * Tapping the button invokes [onDownloadButtonClick] and dismisses the dialog.
 */
class DownloadTeamAppModal(
    private val context: Context,
    private val modalViewItem: ModalViewItem,
    private val onDownloadButtonClick: () -> Unit
) {

    /**
     * This lambda reads dialog lazily. It only runs after a click, and the button exists only once
     * the dialog has inflated, so dialog is already built. The callback runs before dismiss.
     */
    private val downloadButtonInfo =
        MigrationButtonInfo(
            buttonTitleRes = StringIds.migration_button_download_team_app,
            onClick = {
                onDownloadButtonClick()
                dialog.dismiss()
            }
        )

    val dialog: MigrationDialog by lazy {
        MigrationDialog(
            context = context,
            primaryButtonInfo = downloadButtonInfo,
            modalViewItem = modalViewItem,
        )
    }
}
