package app.di2;

import com.garlelia.android.crew.ui.popupmedia.AudioVisualizerController;
import com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity;

public final class ProvideAudioVisualizerFactory implements pd.c_2<AudioVisualizerController> {
  /**
   * The audio visualizer controller is created by the module for the given
   * ResolveReportedContentActivity instance.
   */
  public static AudioVisualizerController provide(ResolveReportedContentModule instance,
      ResolveReportedContentActivity activity) {
    return pd.e_2.d(instance.provideAudioVisualizerController(activity));
  }
}
