/*
 * Presenter contract for an AddOnView, adding contact display and cancel handling.
 */
package addon2;

import app.coworkers2.Presenter;

public interface AddOnPresenter extends Presenter<AddOnView> {
  void showContact(String contact, String organizationId);

  void onCancel();
}
