package calendar.filter.ui;

/**
 * Implemented by the object generatedComponent() returns; runs once per fragment.
 */
public interface CalendarFilterFragmentInjector {
  void inject(CalendarFilterFragment fragment);
}
