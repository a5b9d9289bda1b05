/*
 * Converts a MessageDetailMoreView.ViewMode into an integer index chosen by the implementer.
 */
package app.message.reactions;

import com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreView;

public interface ViewModeMapper {
    int modeToIndex(MessageDetailMoreView.ViewMode mode);
}
