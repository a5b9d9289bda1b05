/*
 * Screen contract combining controller, item-selection and view-model listener roles with coworker
 * progress, error, warning and message display, plus finishing the coworker view.
 */
package selsator;

import app.base.Controller;
import app.coworkers2.CoworkerScreen;
import contacts.ContactPhoneNumber;

public interface SelsaTorView extends Controller, SelsaTorListener, AddToGroupViewModel.Listener, CoworkerScreen {

    void showCoworkerProgress();

    void hideCoworkerProgress();

    void finishCoworkerView();

    void showCoworkerError(String coworkerName, ContactPhoneNumber contactPhoneNumber);

    void showCoworkerWarning(String coworkerName, ContactPhoneNumber contactPhoneNumber);

    void showCoworkerMessage(String message);
}
