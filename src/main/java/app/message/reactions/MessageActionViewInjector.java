/*
 * Writes a MessageDetailViewModel straight into a MessageActionView's public field, with no null
 * check; a later call replaces the earlier reference.
 */
package app.message.reactions;

import com.garlelia.android.crew.ui.messagedetails.MessageActionView;
import com.garlelia.android.crew.ui.messagedetails.MessageDetailViewModel;

/**
 * Injects dependencies into {@link MessageActionView}s.
 *
 */
public final class MessageActionViewInjector {
    public static void setViewModel(MessageActionView receiver,
            MessageDetailViewModel viewModel) {
        receiver.viewModel = viewModel;
    }
}
