package app.resourceids;

/**
 * Ids of the data-binding variables, shared by every binding of the app. 0 (_all) stands for the
 * whole object; the others follow the merged mapper's names, in order.
 */
public class BR {
  public static final int _all = 0;

  public static final int customOption = 1;

  public static final int item = 2;

  public static final int viewModel = 3;
}
