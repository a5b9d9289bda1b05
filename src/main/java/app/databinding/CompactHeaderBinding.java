/*
 * Gives typed access to the thirteen views of a compact header: a title area, subtitle and detail
 * text, a divider, a badge, an icon, a trailing area and three header action buttons. It declares
 * no bindable variables, so all it does is hold the view references its constructor receives,
 * after the base class has recorded the root and the observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class CompactHeaderBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView detailView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView badgeText;

  /**
   * Distinct from subtitleView above: this one is an AppCompatTextView, and both fields exist side
   * by side.
   */
  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final RelativeLayout trailingContainer;

  @NonNull
  public final TextView headerPrimaryActionButton;

  @NonNull
  public final TextView headerSecondaryActionButton;

  @NonNull
  public final TextView headerTertiaryActionButton;

  /**
   * Parameters arrive in field order; many share the TextView type, so a reordered call compiles
   * but wires the wrong view.
   */
  protected CompactHeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container, TextView titleText, RelativeLayout titleContainer,
      TextView subtitleView, TextView detailView, View divider, TextView badgeText,
      AppCompatTextView subtitle, ImageView icon, RelativeLayout trailingContainer,
      TextView headerPrimaryActionButton, TextView headerSecondaryActionButton,
      TextView headerTertiaryActionButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.titleText = titleText;
    this.titleContainer = titleContainer;
    this.subtitleView = subtitleView;
    this.detailView = detailView;
    this.divider = divider;
    this.badgeText = badgeText;
    this.subtitle = subtitle;
    this.icon = icon;
    this.trailingContainer = trailingContainer;
    this.headerPrimaryActionButton = headerPrimaryActionButton;
    this.headerSecondaryActionButton = headerSecondaryActionButton;
    this.headerTertiaryActionButton = headerTertiaryActionButton;
  }
}
