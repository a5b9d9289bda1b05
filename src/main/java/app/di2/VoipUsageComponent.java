/*
 * Component whose builder receives a VoipUsageActivity, which the component then injects.
 */
package app.di2;

import com.garlelia.android.crew.voip.VoipUsageActivity;

public interface VoipUsageComponent {
  void inject(VoipUsageActivity voipUsageActivity);

  interface Builder {
    Builder activity(VoipUsageActivity activity);

    VoipUsageComponent build();
  }
}
