/*
 * Declares the single back-navigation operation that Controller extends.
 */
package app.base;

public interface BackNavigable {

  void goBack();
}
