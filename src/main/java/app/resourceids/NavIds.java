/*
 * Two inline int constants, 0x7f100004 and 0x7f10000b, seven apart.
 */
package app.resourceids;

public final class NavIds {
  public static final int default_files_nav=0x7f100004;

  public static final int default_tasks_nav=0x7f10000b;
}
