/*
 * Abstract holder for the views of a message row, namely name, role, avatar, badge, status row,
 * star count and divider, along with the binding of a nested header. Subclasses locate everything
 * and pass it to the constructor, which assigns each public final field once; the field count goes
 * to the superclass.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatTextView;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class TextMessageEntryBinding extends ViewDataBinding {
  @NonNull
  public final MessageAttestationBinding header;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView role;

  @NonNull
  public final AvatarImageView avatar;

  @NonNull
  public final AppCompatTextView badge;

  @NonNull
  public final LinearLayout statusRow;

  @NonNull
  public final TextView stars;

  @NonNull
  public final View divider;

  /**
   * The header arrives as a binding object, not a view, so its own views are reached through that
   * binding.
   */
  protected TextMessageEntryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MessageAttestationBinding header, TextView name, TextView role, AvatarImageView avatar,
      AppCompatTextView badge, LinearLayout statusRow, TextView stars, View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.header = header;
    this.name = name;
    this.role = role;
    this.avatar = avatar;
    this.badge = badge;
    this.statusRow = statusRow;
    this.stars = stars;
    this.divider = divider;
  }
}
