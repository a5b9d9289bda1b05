package providers;

import android.app.Application;

public final class ApplicationProvider implements pd.c_2<Application> {
  /**
   * Returns the component's Application after passing it through pd.e_2.d.
   */
  public static Application provideApplication(AppComponent component) {
    return pd.e_2.d(component.application());
  }
}
