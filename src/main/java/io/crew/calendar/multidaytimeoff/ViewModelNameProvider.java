package io.crew.calendar.multidaytimeoff;

import pd.c_2;

public final class ViewModelNameProvider implements c_2<String> {
  public static String provide() {
    // The value comes only from MultiDayTimeOffViewModelName.name(), so that method is the single
    // place to change it.
    return pd.e_2.d(MultiDayTimeOffViewModelName.name());
  }
}
