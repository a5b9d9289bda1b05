package com.garlelia.android.crew.ui.popupmedia;

import app.data.MessageRepository;

/**
 * Sets the message source of a {@link PopupMediaPlaybackController}.
 */
public final class PopupMediaPlaybackBinder {
    /**
     * Writes the field directly; neither argument is checked for null.
     */
    public static void bindMessageSource(PopupMediaPlaybackController controller, MessageRepository messageSource) {
        controller.messageSource = messageSource;
    }
}
