package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.common.UploadableAvatarImageLayout;

/**
 * Views of the edit-profile screen (the organization's picture and name). Each final field is
 * assigned once in the constructor.
 */
public abstract class EditProfileLayoutBinding extends ViewDataBinding {
  @NonNull
  public final UploadableAvatarImageLayout uploadableAvatarImageLayout;

  @NonNull
  public final EditText nameEditText;

  /**
   * Shown in place of the picture layout while the picture is not loading.
   */
  @NonNull
  public final TextView label;

  protected EditProfileLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      UploadableAvatarImageLayout uploadableAvatarImageLayout, EditText nameEditText, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.uploadableAvatarImageLayout = uploadableAvatarImageLayout;
    this.nameEditText = nameEditText;
    this.label = label;
  }

  /**
   * Uses the default DataBindingComponent. The view must come from edit_profile_layout.
   */
  public static EditProfileLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditProfileLayoutBinding bind(@NonNull View view,
      @androidx.annotation.Nullable Object component) {
    // The cast assumes the view was inflated from edit_profile_layout.
    return (EditProfileLayoutBinding)bind(component, view, R.layout.edit_profile_layout);
  }
}
