package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.ui.popupmedia.AudioVisualizerController;
import com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity;

public final class ProvideAudioVisualizerFactory implements Factory<AudioVisualizerController> {
  /**
   * The audio visualizer controller is created by the module for the given
   * ResolveReportedContentActivity instance.
   */
  public static AudioVisualizerController provide(ResolveReportedContentModule instance,
      ResolveReportedContentActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioVisualizerController(activity));
  }
}
