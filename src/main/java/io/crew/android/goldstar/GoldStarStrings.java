/*
 * Integer resource identifiers for the strings and plurals the gold star screens use, kept as
 * static final int constants in ascending order with gaps between some values. Because they are
 * compile-time constants, Java inlines each value into the code that reads it. Changing a number
 * here has no effect on callers until they are recompiled.
 */
package io.crew.android.goldstar;

public final class GoldStarStrings {
    public static final int award_gold_star_remaining = 2131820547;
    /**
     * The values from here through time_off_days, plus x_gave_you_x_gold_stars, are identical to
     * the same-named fields in io.crew.android.groups.PluralResources. Editing one copy without
     * the other leaves the two packages pointing at different resources.
     */
    public static final int joda_time_android_abbrev_in_num_days =  2131820553;
    public static final int joda_time_android_abbrev_in_num_hours =  2131820554;
    public static final int joda_time_android_abbrev_in_num_minutes =  2131820555;
    public static final int joda_time_android_abbrev_in_num_seconds =  2131820556;
    public static final int joda_time_android_abbrev_num_days_ago =  2131820557;
    public static final int joda_time_android_abbrev_num_hours_ago =  2131820558;
    public static final int joda_time_android_abbrev_num_minutes_ago =  2131820559;
    public static final int joda_time_android_abbrev_num_seconds_ago =  2131820560;
    public static final int joda_time_android_duration_hours =  2131820561;
    public static final int joda_time_android_duration_minutes =  2131820562;
    public static final int joda_time_android_duration_seconds =  2131820563;
    public static final int joda_time_android_in_num_days =  2131820564;
    public static final int joda_time_android_in_num_hours =  2131820565;
    public static final int joda_time_android_in_num_minutes =  2131820566;
    public static final int joda_time_android_in_num_seconds =  2131820567;
    public static final int joda_time_android_num_days_ago =  2131820568;
    public static final int joda_time_android_num_hours_ago =  2131820569;
    public static final int joda_time_android_num_minutes_ago =  2131820570;
    public static final int joda_time_android_num_seconds_ago =  2131820571;
    public static final int mtrl_badge_content_description =  2131820574;
    public static final int num_days =  2131820576;
    public static final int num_hrs =  2131820577;
    public static final int num_mins =  2131820578;
    public static final int time_off_days =  2131820583;
    public static final int x_gave_you_x_gold_stars = 2131820591;
    public static final int you_have_earned_x_gold_stars_in_your_profile = 2131820600;
}
