/*
 * A callback that receives a collection of GIF view items when they change.
 */
package com.garlelia.android.crew.ui.message;

import java.util.Collection;

public interface MessageItemsListener {
    void onItemsChanged(Collection<GifViewItem> items);
}
