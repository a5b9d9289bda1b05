package providers;

import android.content.Context;

public final class ContextProvider implements pd.c_2<Context> {
  /**
   * Returns the component's Context after passing it through pd.e_2.d.
   */
  public static Context provideContext(AppComponent component) {
    return pd.e_2.d(component.context());
  }
}
