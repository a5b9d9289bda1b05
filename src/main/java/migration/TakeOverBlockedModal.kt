package migration

import android.content.Context
import migration2.MigrationButtonInfo
import migration2.ModalViewItem
import app.navigation.scope.StringIds

/**
 * TakeOverBlockedModal shows the take over blocked view with a single download button.
 * Tapping the button invokes [onTakeOverClick].
 */
class TakeOverBlockedModal(
    private val context: Context,
    private val modalViewItem: ModalViewItem,
    private val onTakeOverClick: () -> Unit
) {

    private val takeOverButtonInfo =
        MigrationButtonInfo(
            buttonTitleRes = StringIds.migration_button_download_team_app,
            onClick = onTakeOverClick,
        )

    /**
     * This is a MigrationTakeOverView, a LinearLayout rather than a Dialog. It is built once on
     * first access and has no dismiss or close button.
     */
    val dialog by lazy {
        MigrationTakeOverView(
            context = context,
            modalViewItem = modalViewItem,
            primaryButtonInfo = takeOverButtonInfo,
        )
    }
}
