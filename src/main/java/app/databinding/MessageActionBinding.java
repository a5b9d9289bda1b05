/*
 * Holds a MessageActionView and four text views for one message action layout, assigned once by
 * the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.messagedetails.MessageActionView;

public abstract class MessageActionBinding extends ViewDataBinding {
  @NonNull
  public final TextView actionText;

  @NonNull
  public final MessageActionView actionView;

  @NonNull
  public final TextView bodyText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView titleText;

  /**
   * Arguments come in as actionView, titleText, bodyText, timeText, actionText, which differs from
   * the field declaration order; the four TextViews can be swapped without a compile error.
   */
  protected MessageActionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MessageActionView actionView, TextView titleText, TextView bodyText, TextView timeText,
      TextView actionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionView = actionView;
    this.titleText = titleText;
    this.bodyText = bodyText;
    this.timeText = timeText;
    this.actionText = actionText;
  }
}
