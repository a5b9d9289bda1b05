package migration

import android.content.Context
import migration2.MigrationButtonInfo
import migration2.ModalViewItem
import com.garlelia.android.crew.R
import app.navigation.scope.StringIds

/**
 * OptOutModal shows a migration modal with a back-arrow close icon and a single opt out
 * button. Tapping the button invokes [onOptOutClick].
 */
class OptOutModal(
    private val context: Context,
    private val modalViewItem: ModalViewItem,
    private val onOptOutClick: () -> Unit
) {

    /**
     * The click only runs onOptOutClick. MigrationDialog does not dismiss on a button tap, so the
     * callback must close the dialog.
     */
    private val optOutButtonInfo =
        MigrationButtonInfo(
            buttonTitleRes = StringIds.migration_button_opt_out,
            onClick = onOptOutClick,
        )

    val dialog by lazy {
        MigrationDialog(
            context = context,
            iconRes = R.drawable.ic_arrow_back,
            primaryButtonInfo = optOutButtonInfo,
            modalViewItem = modalViewItem,
        )
    }
}
