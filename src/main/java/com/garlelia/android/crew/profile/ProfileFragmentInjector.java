/*
 * Static setters that fill a ProfileFragment's dependencies, one field per call. No setter checks
 * its argument, so null is stored as given, and calling a setter again replaces the earlier value.
 * Each method touches only its own field, so the setters can run in any order.
 */
package com.garlelia.android.crew.profile;

import androidx.lifecycle.MutableLiveData;

import app.org.Organization;

import app.model.User;

import app.listdiff.ObservableStore;

import app.scope.CrewScope;

import app.profile.adapter.ProfileAdapter;
import app.profile.adapter.ProfileSelection;

import app.profile.state.ActivityResult;

/**
 * Each method assigns one ProfileFragment field directly, so those fields cannot be private.
 */
public final class ProfileFragmentInjector {

    public static void injectActivityResultContainerLiveData(ProfileFragment instance, MutableLiveData<ActivityResult> activityResultContainerLiveData) {
        instance.activityResultContainerLiveData = activityResultContainerLiveData;
    }

    /**
     * The selection LiveData goes into adapterViewModelEvents. That field is separate from
     * viewModelEvents, which carries ProfileAction values.
     */
    public static void injectAdapterViewModelEvents(ProfileFragment instance, MutableLiveData<ProfileSelection> selectionLiveData) {
        instance.adapterViewModelEvents = selectionLiveData;
    }

    public static void injectCrewScope(ProfileFragment instance, CrewScope crewScope) {
        instance.crewScope = crewScope;
    }

    public static void injectProfileEditViewModel(ProfileFragment instance, ProfileEditViewModel profileEditViewModel) {
        instance.profileEditViewModel = profileEditViewModel;
    }

    /**
     * The ObservableStore is handed over as is; this class does not subscribe to it.
     */
    public static void injectUserProvider(ProfileFragment instance, ObservableStore<User> userProvider) {
        instance.userProvider = userProvider;
    }

    public static void injectOrganizationProvider(ProfileFragment instance, ObservableStore<Organization> organizationProvider) {
        instance.organizationProvider = organizationProvider;
    }

    public static void injectProfileAdapter(ProfileFragment instance, ProfileAdapter profileAdapter) {
        instance.profileAdapter = profileAdapter;
    }

    /**
     * userId is a plain string, and nothing here checks that it matches the user held in
     * userProvider.
     */
    public static void injectUserId(ProfileFragment instance, String userId) {
        instance.userId = userId;
    }

    public static void injectViewModel(ProfileFragment instance, ProfileViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectViewModelEvents(ProfileFragment instance, MutableLiveData<ProfileAction> viewModelEvents) {
        instance.viewModelEvents = viewModelEvents;
    }
}
