package io.crew.android.jobs;

/**
 * The component returned by generatedComponent() must implement this, because injectIfNeeded casts to it.
 */
public interface JobPickerFragmentInjector {
  void injectJobPickerFragment(JobPickerFragment fragment);
}
