/*
 * Declares the profile dependency graph's entry points. It injects a ProfileFragment or an
 * AvatarPickerView, and exposes the lifecycle owner, the avatar-picker view model and the profile
 * edit view model. Its builder takes a fragment, a context and a lifecycle owner plus six
 * MutableLiveData holders, one each for profile events, edit modes, permission maps, organization
 * state maps, user actions and profile actions. Calling build then yields the component.
 */
package app.profile.di;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.profile.state.UserAction;

import com.garlelia.android.crew.profile.ProfileEvent;
import com.garlelia.android.crew.profile.ProfileAction;
import com.garlelia.android.crew.profile.ProfileEditMode;
import com.garlelia.android.crew.profile.ProfileEditViewModel;
import com.garlelia.android.crew.profile.ProfileFragment;
import com.garlelia.android.crew.profile.avatarpicker.AvatarPickerView;
import com.garlelia.android.crew.profile.avatarpicker.AvatarPickerViewModel;

import java.util.Map;

import profileedit.OrganizationState;

/**
 * Component to handle dependency injection for user profile.
 */
public interface ProfileComponent {

  /**
   * Fills the fragment's injectable members from this graph.
   */
  void inject(ProfileFragment profileFragment);

  void injectAvatarPicker(AvatarPickerView toInject);

  LifecycleOwner getLifecycleOwner();

  AvatarPickerViewModel getAvatarPickerViewModel();

  ProfileEditViewModel getProfileCoordinator();

  interface ProfileComponentBuilder {

    ProfileComponent build();

    ProfileComponentBuilder fragment(Fragment fragment);

    ProfileComponentBuilder context(Context context);

    ProfileComponentBuilder lifecycleOwner(LifecycleOwner lifecycleOwner);

    ProfileComponentBuilder profileState(MutableLiveData<ProfileEvent> state);

    /**
     * The navigation setter takes a holder of ProfileEditMode values.
     */
    ProfileComponentBuilder navigation(MutableLiveData<ProfileEditMode> state);

    ProfileComponentBuilder permissions(MutableLiveData<Map<String, Boolean>> state);

    ProfileComponentBuilder imageUrls(MutableLiveData<Map<String, OrganizationState>> state);

    /**
     * pushStatus takes user actions, and avatarState takes profile actions.
     */
    ProfileComponentBuilder pushStatus(MutableLiveData<UserAction> state);

    ProfileComponentBuilder avatarState(MutableLiveData<ProfileAction> state);

  }
}
