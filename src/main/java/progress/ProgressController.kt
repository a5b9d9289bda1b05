package progress

import com.garlelia.android.crew.WaitHelper
import com.garlelia.android.crew.ui.common.ProgressView

/**
 * Progress shown while the screen waits: the inline progress view, and the wait helper's dialog
 * for blocking waits.
 */
class ProgressController(
    private val progressView: ProgressView,
    private val waitHelper: WaitHelper
)
