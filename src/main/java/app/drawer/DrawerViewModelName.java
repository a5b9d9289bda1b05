/*
 * Supplies the fixed view model class name string that DrawerViewModelKey returns.
 */
package app.drawer;

public final class DrawerViewModelName {

  public static String getClassName() {
    return "io.crew.home.drawer.DrawerViewModel";
  }
}
