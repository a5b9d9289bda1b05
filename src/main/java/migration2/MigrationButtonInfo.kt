/*
 * Pairs a button's title string resource with the action run when it is tapped.
 */
package migration2

import androidx.annotation.StringRes

data class MigrationButtonInfo(
    @StringRes val buttonTitleRes: Int,
    val onClick: () -> Unit
)
