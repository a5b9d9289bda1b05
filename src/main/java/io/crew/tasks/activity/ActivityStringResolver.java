/*
 * Supplies a String for injection: each get() call pulls an ActivityExtras and an AppConfig2 from
 * the two providers and passes them to resolveString, which returns extras.getCurrentUserId(cfg).
 */
package io.crew.tasks.activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import app.config2.AppConfig2;
import javax.inject.Provider;

public final class ActivityStringResolver implements Factory<String> {

  public static String resolveString(ActivityExtras extras, AppConfig2 cfg) {
    // Dagger's check throws a NullPointerException when getCurrentUserId returns null, so
    // consumers never receive null.
    return Preconditions.checkNotNullFromProvides(extras.getCurrentUserId(cfg));
  }

  private final Provider<ActivityExtras> extrasProvider;
  private final Provider<AppConfig2> cfgProvider;

  public ActivityStringResolver(Provider<ActivityExtras> extrasProvider, Provider<AppConfig2> cfgProvider) {
    this.extrasProvider = extrasProvider;
    this.cfgProvider = cfgProvider;
  }

  @Override
  public String get() {
    return resolveString(extrasProvider.get(), cfgProvider.get());
  }

  public static ActivityStringResolver create(Provider<ActivityExtras> extrasProvider, Provider<AppConfig2> cfgProvider) {
    return new ActivityStringResolver(extrasProvider, cfgProvider);
  }
}
