/*
 * Hands a MessageDetailMoreTabPagerLayout its lifecycle owner, display mode and
 * MessageDetailMoreDetailsViewModel by writing its public fields directly. The setters are
 * independent of each other, and nothing here rejects null.
 */
package app.message.reactions;

import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.ui.messagedetails.MessageDetailMode;
import com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreDetailsViewModel;
import com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreTabPagerLayout;

/**
 * Injects dependencies into {@link MessageDetailMoreTabPagerLayout}s.
 *
 */
public final class MessageDetailMoreTabPagerLayoutInjector {
    public static void setLifecycleOwner(MessageDetailMoreTabPagerLayout receiver,
            LifecycleOwner lifecycleOwner) {
        receiver.lifecycleOwner = lifecycleOwner;
    }

    /**
     * mode is the same MessageDetailMode type that the view model factory also receives.
     */
    public static void setMode(MessageDetailMoreTabPagerLayout receiver,
            MessageDetailMode mode) {
        receiver.mode = mode;
    }

    public static void setViewModel(MessageDetailMoreTabPagerLayout receiver,
            MessageDetailMoreDetailsViewModel vm) {
        receiver.viewModel = vm;
    }
}
