/*
 * Specializes ComposeReactionController so the popup has nothing to list: its single override
 * returns no reaction options, and all other behavior is inherited.
 */
package app.chat.reactions

import android.view.View
import app.adminstatus.AdminStatusMonitor
import app.chat.composer.CalendarSpecialAction
import app.chat.composer.ComposeReactionController
import app.config3.AppConfigRepository
import app.coworkers2.DeliveryExceptionScreen
import app.image.MaxTextureSize
import com.garlelia.android.crew.ui.common.popupoptions.ReactionOption

/**
 * Passes every constructor argument unchanged to ComposeReactionController, with no reaction
 * source; only the reaction options differ.
 */
class ReactionOptionsPopup(
    view: View,
    screen: DeliveryExceptionScreen,
    appConfigRepository: AppConfigRepository,
    adminStatusMonitor: AdminStatusMonitor,
    messageComposerListener: CalendarSpecialAction,
    userId: String,
    detector: MaxTextureSize
) : ComposeReactionController(
        view,
        screen,
        appConfigRepository,
        adminStatusMonitor,
        messageComposerListener,
        userId,
        detector,
        null
    ) {
    /**
     * Returns no options on every call; what the base class shows for an empty list is decided
     * there.
     */
    override fun buildReactionOptions(): List<ReactionOption> = emptyList()
}
