/*
 * Gives typed access to the views of the profile creation form and attaches that binding to an
 * already inflated view. bind(View) supplies the library's default component and passes on to the
 * deprecated overload, which resolves the binding by the create_profile layout id and casts it. A
 * subclass constructor sets each field once.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.common.InputEditText;

public abstract class CreateProfileBinding extends ViewDataBinding {
  @NonNull
  public final InputEditText firstNameInput;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final InputEditText lastNameInput;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView hintText;

  protected CreateProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InputEditText firstNameInput, ImageView avatarImage, InputEditText lastNameInput,
      TextView titleText, TextView subtitleText, TextView descriptionText, Button saveButton,
      TextView errorText, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstNameInput = firstNameInput;
    this.avatarImage = avatarImage;
    this.lastNameInput = lastNameInput;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.descriptionText = descriptionText;
    this.saveButton = saveButton;
    this.errorText = errorText;
    this.hintText = hintText;
  }

  /**
   * The view must be the root of the create_profile layout; the default component is whatever was
   * set through DataBindingUtil and may be null.
   */
  public static CreateProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CreateProfileBinding bind(@NonNull View view, @androidx.annotation.Nullable Object component) {
    // Delegates to ViewDataBinding.bind with the create_profile id, which yields the binding for
    // that layout on this view; the cast narrows it to this class.
    return (CreateProfileBinding)bind(component, view, R.layout.create_profile);
  }
}
