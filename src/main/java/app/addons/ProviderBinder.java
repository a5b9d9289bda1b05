package app.addons;

import app.data.ScheduleRepository;

public final class ProviderBinder {
  @SuppressWarnings("unused")
  public static void bindProvider(SchedulePhotoPagerModel instance, ScheduleRepository object) {
    // Writes the given repository directly into the model's scheduleRepository field.
    instance.scheduleRepository = object;
  }
}
