/*
 * Declares final int constants whose hex values javac copies into any class that reads them, so
 * they can label switch cases; a changed value reaches those classes only after they are
 * recompiled.
 */
package app.resourceids;

public final class MenuIds {
  public static final int browser_menu=0x7f0e0000;

  public static final int browser_sort_menu=0x7f0e0001;

  /**
   * preview_menu jumps from browser_sort_menu's 0x7f0e0001 to 0x7f0e0013, so these values cannot
   * be worked out from declaration position.
   */
  public static final int preview_menu=0x7f0e0013;

  /**
   * The nine task_ values from here down run 0x7f0e0018 to 0x7f0e0020 without a gap.
   */
  public static final int task_assigned_to_menu=0x7f0e0018;

  public static final int task_detail_menu=0x7f0e0019;

  public static final int task_list_filter_menu=0x7f0e001a;

  public static final int task_list_menu=0x7f0e001b;

  public static final int task_list_sort_menu=0x7f0e001c;

  public static final int task_recurrence_menu=0x7f0e001d;

  public static final int task_template_menu=0x7f0e001e;

  public static final int task_template_sort_menu=0x7f0e001f;

  public static final int task_upsert_menu=0x7f0e0020;
}
