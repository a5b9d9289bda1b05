/*
 * Function object that reads a conversation's monitoring visibility, used by the presenter's
 * RxUtils.map.
 */
package messages

import conversation.Conversation
import io.crew.android.models.compat.MonitoringVisibility

internal object VisibilityExtractor : (Conversation) -> MonitoringVisibility {
    override fun invoke(conversation: Conversation): MonitoringVisibility =
        conversation.monitoringVisibility
}
