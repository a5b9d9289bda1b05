/*
 * Declares what an onboarding screen must offer, combining the Navigator and CoworkersView
 * contracts with progress, error, keyboard, contact-list, invite and suggestion display
 * operations.
 */
package com.garlelia.android.crew.ui.onboard;


import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.base.Navigator;

import coworkers.CoworkersView;

import app.org.Contact;

import contacts.ContactPhoneNumber;

import java.util.SortedSet;

public interface OnboardingView extends Navigator, CoworkersView {

    void showProgress();

    void showError();

    void navigateToNextStep();

    void showInvalidEmail(@NonNull String errorString);

    void hideKeyboard();

    void showContactsPermissionDenied();

    void showSkipDialog();

    /**
     * itemKey may be null, while the phone number and contact type are required.
     */
    void addContactItem(@Nullable String itemKey, @NonNull ContactPhoneNumber item, @NonNull OnboardingContactViewItem.ContactType contactType);

    void showInviteSent();

    void showContactSuggestions(@NonNull String queryText, @NonNull SortedSet<ContactPhoneNumber> contacts);

    void showInviteCode(@Nullable String inviteCode);

    void showContactInvite(@NonNull Contact contact, @NonNull OnboardingContactViewItem.ContactType contactType);

    void clearContacts();

    void showSuggestionDialog(@NonNull String actionType, @NonNull String value);

    void showNetworkError(@NonNull String errorMessage);

    /**
     * Receives both a progress state and a separate count of invited contacts.
     */
    void showInviteProgress(@NonNull InviteProgressState inviteCount, int nInvited);

    void deselectContact(@NonNull String item);

    void showContactsList();
}
