/*
 * Base binding for an avatar picker and profile edit screen. It stores final references to its
 * views, an included AvatarPickerBinding header among them, and two bindable view-model fields.
 * Storing the models is left to a subclass through the abstract setters, while the getters here
 * only read the protected fields back.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.profile.ProfileEditViewModel;
import com.garlelia.android.crew.profile.avatarpicker.AvatarPickerViewModel;

public abstract class AvatarPickerBinding3 extends ViewDataBinding {
  @NonNull
  public final View overlay;

  @NonNull
  public final AvatarPickerBinding avatarHeader;

  @NonNull
  public final EditText nameInput;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout layoutContainer;

  @Bindable
  protected AvatarPickerViewModel viewModel;

  @NonNull
  public final FrameLayout frameOverlay;

  @Bindable
  protected ProfileEditViewModel profile;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final EditText firstInput;

  @NonNull
  public final EditText secondInput;

  protected AvatarPickerBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      View overlay, AvatarPickerBinding avatarHeader, EditText nameInput,
      FrameLayout frameContainer, TextView titleText, TextView subtitleText,
      LinearLayout layoutContainer, FrameLayout frameOverlay, TextView statusText,
      EditText firstInput, EditText secondInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.overlay = overlay;
    this.avatarHeader = avatarHeader;
    this.nameInput = nameInput;
    this.frameContainer = frameContainer;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.layoutContainer = layoutContainer;
    this.frameOverlay = frameOverlay;
    this.statusText = statusText;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
  }

  /**
   * Abstract, so the concrete binding decides how the model is stored and when the views refresh.
   */
  public abstract void setViewModel(@Nullable AvatarPickerViewModel viewModel);

  @Nullable
  public AvatarPickerViewModel getViewModel() {
    return viewModel;
  }

  /**
   * Same pattern as setViewModel, for the ProfileEditViewModel kept in profile; getProfile reads
   * that field back and may return null.
   */
  public abstract void setProfile(@Nullable ProfileEditViewModel profile);

  @Nullable
  public ProfileEditViewModel getProfile() {
    return profile;
  }
}
