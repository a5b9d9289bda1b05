package com.garlelia.android.crew.dagger;

import androidx.annotation.Nullable;

import app.crew.model.EntityReference;
import app.ui.dialog.FullscreenDialog;
import com.garlelia.android.crew.ui.message.GoldStarCoworkerSelectView;

/**
 * One component per open composer (GoldStarComposerViewHelper builds it on the first
 * "DAGGER_SERVICE" lookup). It holds one GoldStarReasonViewModel and one GoldStarPresenter for
 * all the composer's views; their LifecycleOwner is the composer's dialog.
 */
public interface GoldStarComposerComponent extends BaseGoldStarComposerComponent {
  void inject(GoldStarCoworkerSelectView view);

  /**
   * The current user, the conversation (empty when the composer is opened outside one), the
   * entity the composer was opened for and its dialog are supplied here before build().
   */
  interface Builder {
    Builder userId(String userId);

    Builder conversationId(String conversationId);

    Builder entityReference(@Nullable EntityReference entityReference);

    Builder dialog(FullscreenDialog dialog);

    GoldStarComposerComponent build();
  }
}
