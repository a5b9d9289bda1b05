/*
 * Supplies the fixed view model class name string that OptInViewModelKey returns.
 */
package app.drawer;

public final class OptInViewModelName {

  public static String getClassName() {
    return "io.crew.home.drawer.OptInViewModel";
  }
}
