/*
 * Component built from an AppCompatActivity that injects the message list activity, its activity
 * controller, view holders and the compose variation controller. It also opens the recipient and
 * message-detail builders.
 */
package app.di2;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.loader.app.LoaderManager;

import app.chat.composer.MessageComposeVariationController;
import com.garlelia.android.crew.ui.message.MessageListActivity;
import com.garlelia.android.crew.ui.message.MessageListActivityController;
import com.garlelia.android.crew.ui.message.MessageViewHolder;

public interface MessageListComponent {
  void inject(MessageViewHolder holder);

  void inject(MessageListActivityController controller);

  void inject(MessageListActivity activity);

  void inject(MessageComposeVariationController controller);

  RecipientOtcInjector.RecipientOtcInjectorBuilder recipientOtcBuilder();

  MessageDetailComponent.Builder messageDetailBuilder();

  /**
   * These three getters expose the activity, a Context and a LoaderManager from this component's
   * graph.
   */
  AppCompatActivity activity();

  Context context();

  LoaderManager loaderManager();

  interface Builder {
    Builder activity(AppCompatActivity activity);

    MessageListComponent build();
  }
}
