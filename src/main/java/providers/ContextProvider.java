package providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

public final class ContextProvider implements Factory<Context> {
  /**
   * Returns the component's Context after passing it through Preconditions.checkNotNullFromProvides.
   */
  public static Context provideContext(AppComponent component) {
    return Preconditions.checkNotNullFromProvides(component.context());
  }
}
