/*
 * Holds the views of the calendar_item_member layout: an avatar with shift availability, a plain
 * avatar image, and title and subtitle text views. The static helpers bind a view that already
 * exists. inflate passes the default component to bindView, which asks ViewDataBinding.bind for
 * the binding of this layout id and casts the result.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.schedule.AvatarWithShiftAvailability;

import io.crew.extendedui.avatar.AvatarImageView;

public abstract class CalendarItemMemberBinding extends ViewDataBinding {
  @NonNull public final AvatarWithShiftAvailability shiftAvatar;
  @NonNull public final AvatarImageView avatarImage;
  @NonNull public final TextView titleText;
  @NonNull public final TextView subtitleText;

  /**
   * Only stores the four views that the concrete subclass located; the base constructor takes the
   * component, the root and the count of observed fields.
   */
  protected CalendarItemMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AvatarWithShiftAvailability shiftAvatar, AvatarImageView avatarImage, TextView titleText,
      TextView subtitleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shiftAvatar = shiftAvatar;
    this.avatarImage = avatarImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  public static CalendarItemMemberBinding inflate(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CalendarItemMemberBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (CalendarItemMemberBinding)bind(component, view, R.layout.calendar_item_member);
  }
}
