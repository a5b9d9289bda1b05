package migration

import android.content.Context
import migration2.MigrationButtonInfo
import migration2.ModalViewItem
import com.garlelia.android.crew.R
import app.navigation.scope.StringIds

/**
 * ActivateSquareModal shows a migration modal with a back-arrow close icon and a single
 * activate button. Tapping the button invokes [onActivateClick].
 */
class ActivateSquareModal(
    private val context: Context,
    private val modalViewItem: ModalViewItem,
    private val onActivateClick: () -> Unit
) {

    /**
     * The click only runs onActivateClick. MigrationDialog does not dismiss on a button tap, so
     * the callback must close the dialog itself.
     */
    private val activateButtonInfo =
        MigrationButtonInfo(
            buttonTitleRes = StringIds.migration_button_activate_square_trial,
            onClick = onActivateClick
        )

    /**
     * Built on first access, so context must still be usable then. Later reads return the same
     * dialog.
     */
    val dialog by lazy {
        MigrationDialog(
            context = context,
            iconRes = R.drawable.ic_arrow_back,
            primaryButtonInfo = activateButtonInfo,
            modalViewItem = modalViewItem,
        )
    }
}
