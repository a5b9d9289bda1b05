/*
 * Injects a ScheduleRepository into a SchedulePhotoPagerModel by assigning its field directly.
 */
package app.addons;

import app.data.ScheduleRepository;

public final class ProviderBinder {
  @SuppressWarnings("unused")
  public static void bindScheduleRepository(SchedulePhotoPagerModel instance, ScheduleRepository scheduleRepository) {
    instance.scheduleRepository = scheduleRepository;
  }
}
