/*
 * Message screen contract that shows text, errors and warnings, toggles the composer and scrolls
 * to the bottom, and also receives item-selection and chip-click callbacks.
 */
package welravel;

import com.garlelia.android.crew.ui.message.OnChipClickListener;

import selsator.SelsaTorListener;
import contacts.ContactPhoneNumber;

public interface MessageView extends SelsaTorListener, OnChipClickListener {

    void showMessageText(String message);

    void showMessageError(String coworkerName, ContactPhoneNumber contactPhoneNumber);

    void showMessageWarning(String coworkerName, ContactPhoneNumber contactPhoneNumber);

    void showMessageComposer();

    void hideMessageComposer();

    void scrollToBottom();
}
