/*
 * Dagger factory that yields the organization id read from ActivityExtras for the current
 * Activity, rejecting null.
 */
package io.crew.skeleton.activity;

import android.app.Activity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SkeletonActivityKeyProvider implements Factory<String> {
  public static String getActivityKey(ActivityExtras extras, Activity activity) {
    // checkNotNullFromProvides throws instead of returning when getOrganizationId yields null, so
    // injected keys are never null.
    return Preconditions.checkNotNullFromProvides(extras.getOrganizationId(activity));
  }

  private final Provider<ActivityExtras> extrasProvider;
  private final Provider<Activity> activityProvider;

  public SkeletonActivityKeyProvider(Provider<ActivityExtras> extrasProvider, Provider<Activity> activityProvider) {
    this.extrasProvider = extrasProvider;
    this.activityProvider = activityProvider;
  }

  @Override
  public String get() {
    // Both providers are queried on every call and nothing is cached, so each get reads the extras
    // afresh.
    return getActivityKey(extrasProvider.get(), activityProvider.get());
  }

  public static SkeletonActivityKeyProvider create(Provider<ActivityExtras> extrasProvider, Provider<Activity> activityProvider) {
    return new SkeletonActivityKeyProvider(extrasProvider, activityProvider);
  }
}
