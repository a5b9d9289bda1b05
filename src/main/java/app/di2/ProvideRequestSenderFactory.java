package app.di2;

import api.RequestSender;

public final class ProvideRequestSenderFactory implements pd.c_2<RequestSender> {
  /**
   * The RequestSender is taken from CoreAppModule.provideThreadScheduler, with no other input.
   */
  public static RequestSender provide(CoreAppModule instance) {
    return pd.e_2.d(instance.provideThreadScheduler());
  }
}
