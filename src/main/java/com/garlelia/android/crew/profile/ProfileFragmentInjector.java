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
 * Parameter names do not always match the fields. For example, injectCrewScope takes presenter
 * and injectUserId takes firebaseId, so go by the method name.
 */
public final class ProfileFragmentInjector {

    public static void injectActivityResultContainerLiveData(ProfileFragment instance, MutableLiveData<ActivityResult> stateLiveData) {
        instance.activityResultContainerLiveData = stateLiveData;
    }

    public static void injectAdapterViewModelEvents(ProfileFragment instance, MutableLiveData<ProfileSelection> selectionLiveData) {
        instance.adapterViewModelEvents = selectionLiveData;
    }

    public static void injectCrewScope(ProfileFragment instance, CrewScope presenter) {
        instance.crewScope = presenter;
    }

    public static void injectExtraState(ProfileFragment instance, ProfileEditViewModel extraState) {
        instance.extraState = extraState;
    }

    public static void injectUserProvider(ProfileFragment instance, ObservableStore<User> queryProvider) {
        instance.userProvider = queryProvider;
    }

    public static void injectMemberProvider(ProfileFragment instance, ObservableStore<Organization> memberProvider) {
        instance.memberProvider = memberProvider;
    }

    public static void injectProfileAdapter(ProfileFragment instance, ProfileAdapter options) {
        instance.profileAdapter = options;
    }

    public static void injectUserId(ProfileFragment instance, String firebaseId) {
        instance.userId = firebaseId;
    }

    public static void injectViewModel(ProfileFragment instance, ProfileViewModel viewModel) {
        instance.viewModel = viewModel;
    }

    public static void injectViewModelEvents(ProfileFragment instance, MutableLiveData<ProfileAction> resultLiveData) {
        instance.viewModelEvents = resultLiveData;
    }
}
