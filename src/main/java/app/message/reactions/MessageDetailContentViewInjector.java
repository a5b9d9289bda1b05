/*
 * Sets the lifecycle owner, logger and view model on a MessageDetailContentView by plain field
 * assignment, and separately asks the view to register its lifecycle observer. No setter checks
 * for null or calls back into the view.
 */
package app.message.reactions;

import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.ui.messagedetails.MessageDetailContentView;
import com.garlelia.android.crew.ui.messagedetails.MessageDetailViewModel;

import logging.Logger;

/**
 * Injects dependencies into {@link MessageDetailContentView}s.
 *
 */
public final class MessageDetailContentViewInjector {
    public static void setLifecycleOwner(MessageDetailContentView receiver,
            LifecycleOwner lifecycleOwner) {
        receiver.lifecycleOwner = lifecycleOwner;
    }

    /**
     * The Logger is stored in the logger field.
     */
    public static void setLogger(MessageDetailContentView receiver,
            Logger logger) {
        receiver.logger = logger;
    }

    public static void setViewModel(MessageDetailContentView receiver,
            MessageDetailViewModel messageDetailViewModel) {
        receiver.messageDetailViewModel = messageDetailViewModel;
    }

    /**
     * Sets no fields; its only effect is the view's own registerLifecycleObserver call.
     */
    public static void refreshContent(MessageDetailContentView instance) {
        instance.registerLifecycleObserver();
    }
}
