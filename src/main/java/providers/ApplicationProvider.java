package providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

public final class ApplicationProvider implements Factory<Application> {
  /**
   * Returns the component's Application after passing it through Preconditions.checkNotNullFromProvides.
   */
  public static Application provideApplication(AppComponent component) {
    return Preconditions.checkNotNullFromProvides(component.application());
  }
}
