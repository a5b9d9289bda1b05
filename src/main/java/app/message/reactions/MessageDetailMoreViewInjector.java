/*
 * Writes a lifecycle owner and a MessageDetailMoreDetailsViewModel into a MessageDetailMoreView's
 * public fields. The two setters are independent and unchecked, and they can be called in any
 * order.
 */
package app.message.reactions;

import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreDetailsViewModel;
import com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreView;

/**
 * Injects dependencies into {@link MessageDetailMoreView}s.
 *
 */
public final class MessageDetailMoreViewInjector {
    public static void setLifecycleOwner(MessageDetailMoreView receiver,
            LifecycleOwner lifecycleOwner) {
        receiver.lifecycleOwner = lifecycleOwner;
    }

    public static void setViewModel(MessageDetailMoreView receiver,
            MessageDetailMoreDetailsViewModel viewModel) {
        receiver.viewModel = viewModel;
    }
}
