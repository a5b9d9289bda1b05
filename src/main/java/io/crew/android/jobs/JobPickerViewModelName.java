/*
 * Returns the job picker view model's fully qualified class name.
 */
package io.crew.android.jobs;

public final class JobPickerViewModelName {
  public static String getViewModelName() {
    return "io.crew.android.jobs.JobPickerViewModel";
  }
}
