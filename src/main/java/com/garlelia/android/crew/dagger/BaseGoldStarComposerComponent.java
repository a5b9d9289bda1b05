package com.garlelia.android.crew.dagger;

import com.garlelia.android.crew.feature.goldstarcomposer.GoldStarComposerViewHelper;
import com.garlelia.android.crew.ui.goldstars.GoldStarReasonView;
import com.garlelia.android.crew.ui.message.GoldStarReasonSelectView;

/**
 * The injections of the gold star composer that need only its view model and presenter. Views
 * inflated by the composer reach it through the "DAGGER_SERVICE" system service.
 */
public interface BaseGoldStarComposerComponent {
  void inject(GoldStarComposerViewHelper helper);

  void inject(GoldStarReasonView view);

  void inject(GoldStarReasonSelectView view);
}
