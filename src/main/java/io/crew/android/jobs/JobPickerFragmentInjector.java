package io.crew.android.jobs;

/**
 * The component returned by v4() must implement this, because injectIfNeeded casts to it.
 */
public interface JobPickerFragmentInjector {
  void injectJobPickerFragment(JobPickerFragment fragment);
}
