/*
 * Holds a shared NONE value of zero for membership picker code.
 */
package io.crew.android.membershippicker;

public class MembershipPickerConstants {

  public static final int NONE = 0;
}
