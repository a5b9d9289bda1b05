package app.resourceids;

/**
 * Ids of the data-binding variables, shared by every binding of the app. 0 (_all) stands for the
 * whole object; 1 to 10 follow the app mapper's id names, in order, and the names that bindings
 * read beyond those come after.
 */
public class BR {
  public static final int _all = 0;

  public static final int avatarPickerViewModel = 1;

  public static final int customOption = 2;

  public static final int item = 3;

  public static final int onClickListener = 4;

  public static final int orgUiModel = 5;

  public static final int presenter = 6;

  public static final int uiController = 7;

  public static final int viewData = 8;

  public static final int viewModel = 9;

  public static final int viewState = 10;

  public static final int dayColumn = 11;

  public static final int request = 12;
}
