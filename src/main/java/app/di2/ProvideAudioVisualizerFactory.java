/*
 * Supplies an AudioVisualizerController for the reported-content screen by handing a
 * ResolveReportedContentActivity to ResolveReportedContentModule. The instance method get pulls
 * the activity from its provider and delegates to the static provide, which does the module call
 * and the null check. The static create is a shorthand for the constructor, so callers can wire
 * the factory without new.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.garlelia.android.crew.ui.popupmedia.AudioVisualizerController;
import com.garlelia.android.crew.ui.reconciliation.ResolveReportedContentActivity;
import javax.inject.Provider;

public final class ProvideAudioVisualizerFactory implements Factory<AudioVisualizerController> {
  public static AudioVisualizerController provide(ResolveReportedContentModule instance,
      ResolveReportedContentActivity activity) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // caller of provide or get never receives null.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioVisualizerController(activity));
  }

  private final ResolveReportedContentModule instance;
  private final Provider<ResolveReportedContentActivity> activityProvider;

  public ProvideAudioVisualizerFactory(ResolveReportedContentModule instance, Provider<ResolveReportedContentActivity> activityProvider) {
    this.instance = instance;
    this.activityProvider = activityProvider;
  }

  @Override
  public AudioVisualizerController get() {
    // The activity is fetched from the provider on every call and no result is kept here, so each
    // get invokes the module again.
    return provide(instance, activityProvider.get());
  }

  public static ProvideAudioVisualizerFactory create(ResolveReportedContentModule instance, Provider<ResolveReportedContentActivity> activityProvider) {
    return new ProvideAudioVisualizerFactory(instance, activityProvider);
  }
}
