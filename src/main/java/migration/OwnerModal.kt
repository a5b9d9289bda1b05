package migration

import android.content.Context
import migration2.MigrationButtonInfo
import migration2.ModalViewItem
import app.navigation.scope.StringIds

/**
 * OwnerModal shows a migration modal for a team owner. The primary button invokes
 * [onNextClick]. The secondary button invokes [onOptOutOfJoiningSquareClick] and is
 * only shown when [showOptOut] is true.
 */
class OwnerModal(
    private val context: Context,
    private val modalViewItem: ModalViewItem,
    private val onNextClick: () -> Unit,
    private val onOptOutOfJoiningSquareClick: () -> Unit,
    private val showOptOut: Boolean
) {

    /**
     * Only runs onNextClick. Tapping does not dismiss the dialog.
     */
    private val nextButtonInfo =
        MigrationButtonInfo(
            buttonTitleRes = StringIds.migration_button_next,
            onClick = onNextClick,
        )

    /**
     * Always built, but takeIf passes null when showOptOut is false. MigrationDialog then leaves
     * the secondary button hidden. showOptOut is read once, on first dialog access.
     */
    private val optOutButtonInfo =
        MigrationButtonInfo(
            buttonTitleRes = StringIds.migration_button_opt_out_of_joining_square,
            onClick = onOptOutOfJoiningSquareClick,
        )

    val dialog by lazy {
        MigrationDialog(
            context = context,
            primaryButtonInfo = nextButtonInfo,
            secondaryButtonInfo = optOutButtonInfo.takeIf { showOptOut },
            modalViewItem = modalViewItem,
        )
    }
}
