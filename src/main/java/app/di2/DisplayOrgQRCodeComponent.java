/*
 * Component whose builder takes a DisplayOrgQRCodeActivity and which then injects an activity of
 * that type.
 */
package app.di2;

import com.garlelia.android.crew.ui.coworkers.DisplayOrgQRCodeActivity;

public interface DisplayOrgQRCodeComponent {
  void inject(DisplayOrgQRCodeActivity qrCodeActivity);

  interface Builder {
    Builder activity(DisplayOrgQRCodeActivity activity);

    DisplayOrgQRCodeComponent build();
  }
}
