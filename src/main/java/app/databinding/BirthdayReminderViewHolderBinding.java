/*
 * Abstract binding base that holds two TextViews, a LinearLayout and an ImageView as public final
 * fields, set once by the protected constructor after ViewDataBinding is initialised.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class BirthdayReminderViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  /**
   * titleText and subtitleText share a type, so their argument order must match the fields they
   * are meant for.
   */
  protected BirthdayReminderViewHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, TextView subtitleText, LinearLayout contentLayout, ImageView iconImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
  }
}
