/*
 * Declares one injector that fills in three kinds of target for reported-content resolution: a
 * ResolveReportedContentActivity, a MessageListPresenter and a MessageViewHolder. It is built from
 * a user id string and the activity, so all three targets are filled from the same builder inputs.
 */
package app.di2;

import com.garlelia.android.crew.ui.message.MessageViewHolder;
import com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity;
import app.addons.MessageListPresenter;

public interface ResolveReportedContentInjector {
  void injectResolveReportedContent(ResolveReportedContentActivity activity);

  void injectUpdate(MessageListPresenter presenter);

  void injectMessage(MessageViewHolder holder);

  interface ResolveReportedContentInjectorBuilder {
    ResolveReportedContentInjectorBuilder setUserId(String userId);

    ResolveReportedContentInjector build();

    ResolveReportedContentInjectorBuilder setActivity(ResolveReportedContentActivity activity);
  }
}
