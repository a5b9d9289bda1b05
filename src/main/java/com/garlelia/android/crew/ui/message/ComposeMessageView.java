/*
 * The contract for a message composer view that shows or clears text and adds GIF items.
 */
package com.garlelia.android.crew.ui.message;

import app.coworkers2.Presenter;

public interface ComposeMessageView extends Presenter<MessageItemsListener> {
    void showText(final String text);

    void clearText();

    void addItem(final GifViewItem presenter);
}
