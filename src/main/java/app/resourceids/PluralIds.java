/*
 * Holds the resource ids of the app's plural strings as int constants, one per plural name, so
 * code can request a count-dependent text by name instead of by number.
 */
package app.resourceids;

/**
 * The class is final, so no subclass can add to or shadow these ids.
 */
public final class PluralIds {
  /**
   * Each field is a static final int with a literal value, so Java compiles every use into the
   * caller as that number; code built against an older value keeps it until it is recompiled.
   */
  public static final int assigned_to_x_employees=0x7f110001;

  public static final int assigned_to_x_groups=0x7f110002;

  public static final int exo_controls_fastforward_by_amount_description=0x7f110007;

  public static final int exo_controls_rewind_by_amount_description=0x7f110008;

  public static final int joda_time_android_abbrev_in_num_days=0x7f110009;

  public static final int joda_time_android_abbrev_in_num_hours=0x7f11000a;

  public static final int joda_time_android_abbrev_in_num_minutes=0x7f11000b;

  public static final int joda_time_android_abbrev_in_num_seconds=0x7f11000c;

  public static final int joda_time_android_abbrev_num_days_ago=0x7f11000d;

  public static final int joda_time_android_abbrev_num_hours_ago=0x7f11000e;

  public static final int joda_time_android_abbrev_num_minutes_ago=0x7f11000f;

  public static final int joda_time_android_abbrev_num_seconds_ago=0x7f110010;

  public static final int joda_time_android_duration_hours=0x7f110011;

  public static final int joda_time_android_duration_minutes=0x7f110012;

  public static final int joda_time_android_duration_seconds=0x7f110013;

  public static final int joda_time_android_in_num_days=0x7f110014;

  public static final int joda_time_android_in_num_hours=0x7f110015;

  public static final int joda_time_android_in_num_minutes=0x7f110016;

  public static final int joda_time_android_in_num_seconds=0x7f110017;

  public static final int joda_time_android_num_days_ago=0x7f110018;

  public static final int joda_time_android_num_hours_ago=0x7f110019;

  public static final int joda_time_android_num_minutes_ago=0x7f11001a;

  public static final int joda_time_android_num_seconds_ago=0x7f11001b;

  public static final int mtrl_badge_content_description=0x7f11001e;

  public static final int num_days=0x7f110020;

  public static final int num_hrs=0x7f110021;

  public static final int num_mins=0x7f110022;

  public static final int tasks_subtask_count=0x7f110026;

  public static final int time_off_days=0x7f110027;

  public static final int x_gave_you_x_gold_stars=0x7f11002f;

  public static final int x_of_y_subtasks_completed=0x7f110035;
}
