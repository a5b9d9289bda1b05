/*
 * Its builder gathers per-message inputs: a lifecycle owner, a permission requester, an entity
 * reference, ids, a self-message flag, an action listener and a mode. build then returns a
 * component that injects the message detail content, reactions, more-tab and action views.
 */
package app.di2;

import androidx.lifecycle.LifecycleOwner;

import app.crew.model.EntityReference;
import app.message.reactions.MessageActionListener;
import com.garlelia.android.crew.ui.messagedetails.MessageActionView;
import com.garlelia.android.crew.ui.messagedetails.MessageDetailContentView;
import com.garlelia.android.crew.ui.messagedetails.MessageDetailMode;
import com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreTabPagerLayout;
import com.garlelia.android.crew.ui.messagedetails.MessageDetailMoreView;
import com.garlelia.android.crew.ui.messagedetails.MessageDetailReactionsView;

import permissions.PermissionRequester;

public interface MessageDetailComponent {
  void inject(MessageDetailContentView view);

  void inject(MessageDetailMoreTabPagerLayout layout);

  void inject(MessageDetailReactionsView view);

  void inject(MessageDetailMoreView view);

  void inject(MessageActionView view);

  interface Builder {
    Builder lifecycleOwner(LifecycleOwner lifecycleOwner);

    Builder permissionRequester(PermissionRequester permissionRequester);

    Builder entityReference(EntityReference entityReference);

    /**
     * userId, messageId and id all take plain Strings, so the compiler cannot catch them being
     * swapped; id takes the message list id.
     */
    Builder userId(String userId);

    Builder messageId(String messageId);

    Builder selfMessage(boolean selfMessage);

    Builder id(String messageListId);

    Builder messageActionListener(MessageActionListener messageActionListener);

    Builder mode(MessageDetailMode mode);

    MessageDetailComponent build();
  }
}
