/*
 * Makes a MessageDetailMoreDetailsViewModel register its lifecycle observer; nothing else happens
 * here.
 */
package app.message.reactions;

import com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreDetailsViewModel;

public final class ViewModelRefresher {
    public static void refresh(MessageDetailMoreDetailsViewModel receiver) {
        receiver.registerLifecycleObserver();
    }
}
