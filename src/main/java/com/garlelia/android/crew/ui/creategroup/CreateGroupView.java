/*
 * The contract for the create-group screen. It joins the controller, SelsaTorListener,
 * recycler-model listener, admin-action and coworker-screen contracts with the screen's own calls
 * for members, hints, the group name, the keyboard, loading state and toasts.
 */
package com.garlelia.android.crew.ui.creategroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import selsator.SelsaTorListener;

import app.base.Controller;
import app.coworkers2.CoworkerScreen;
import coworkers.AdminActions;

import contacts.ContactPhoneNumber;

interface CreateGroupView
        extends Controller,
        SelsaTorListener,
        CreateGroupRecyclerModel.CreateGroupListener,
        AdminActions,
        CoworkerScreen {

    void showMember(@Nullable String imageUrl, @NonNull ContactPhoneNumber phoneNumber);

    void showHint(@Nullable String groupName);

    void showGroupName(@NonNull String name, @NonNull ContactPhoneNumber phoneNumber);

    void hideKeyboard();

    void showLoading();

    void hideLoading();

    void showToast(@NonNull String message);
}
