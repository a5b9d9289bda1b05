package modules;

import android.app.Application;
import android.content.Context;

/**
 * Module holding the application the component is built for; it supplies that application and its
 * context.
 */
public final class ApplicationModule {
  private final Application application;

  public ApplicationModule(Application application) {
    this.application = application;
  }

  public Application application() {
    return application;
  }

  public Context context() {
    return application;
  }
}
