/*
 * Adds create and destroy lifecycle callbacks to back navigation for controller implementations.
 */
package app.base;

public interface Controller extends BackNavigable {

  void onCreate();

  void onDestroy();
}
