package io.crew.skeleton.activity;

import android.app.Activity;

import provider.Provider;
import provider.Providers;

public final class SkeletonActivityKeyProvider implements Provider<String> {
  public static String getActivityKey(ActivityExtras extras, Activity activity) {
    // The activity key is the organization id read from the extras.
    return Providers.checkNotNull(extras.getOrganizationId(activity));
  }
}
