package io.crew.android.jobs;

public final class JobPickerViewModelKey implements pd.c_2<String> {
  public static String getViewModelKey() {
    // The key is built from JobPickerViewModelName, so both rest on one name string.
    return pd.e_2.d(JobPickerViewModelName.getViewModelName());
  }
}
