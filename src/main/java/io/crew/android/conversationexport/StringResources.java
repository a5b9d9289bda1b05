/*
 * Integer constants naming string resources for this module, including time-span strings and a
 * badge description. Only conversation_export_n_conversations is assigned in the static block; the
 * rest are initialized inline. Inline-initialized static final ints are compile-time constants
 * that Java copies into the code that uses them, so changing one requires recompiling every user.
 */
package io.crew.android.conversationexport;

/**
 * String resource ids used by the conversation export feature.
 */
public final class StringResources {
  /**
   * This field is a blank final set in the static initializer, so it is not a compile-time
   * constant, and reads go through the class instead of being inlined.
   */
  public static final int conversation_export_n_conversations;
  public static final int joda_time_android_abbrev_in_num_days = 2131820553;
  public static final int joda_time_android_abbrev_in_num_hours = 2131820554;
  public static final int joda_time_android_abbrev_in_num_minutes = 2131820555;
  public static final int joda_time_android_abbrev_in_num_seconds = 2131820556;
  public static final int joda_time_android_abbrev_num_days_ago = 2131820557;
  public static final int joda_time_android_abbrev_num_hours_ago = 2131820558;
  public static final int joda_time_android_abbrev_num_minutes_ago = 2131820559;
  public static final int joda_time_android_abbrev_num_seconds_ago = 2131820560;
  public static final int joda_time_android_duration_hours = 2131820561;
  public static final int joda_time_android_duration_minutes = 2131820562;
  public static final int joda_time_android_duration_seconds = 2131820563;
  public static final int joda_time_android_in_num_days = 2131820564;
  public static final int joda_time_android_in_num_hours = 2131820565;
  public static final int joda_time_android_in_num_minutes = 2131820566;
  public static final int joda_time_android_in_num_seconds = 2131820567;
  public static final int joda_time_android_num_days_ago = 2131820568;
  public static final int joda_time_android_num_hours_ago = 2131820569;
  public static final int joda_time_android_num_minutes_ago = 2131820570;
  public static final int joda_time_android_num_seconds_ago = 2131820571;
  public static final int mtrl_badge_content_description = 2131820574;
  public static final int num_days = 2131820576;
  public static final int num_hrs = 2131820577;
  public static final int num_mins = 2131820578;
  public static final int time_off_days = 2131820583;
  public static final int x_gave_you_x_gold_stars = 2131820591;

  static {
    // This is the only assignment in the block, and it runs once when the class initializes.
    conversation_export_n_conversations = 2131820548;
  }
}
