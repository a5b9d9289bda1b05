/*
 * Holds typed references to the six views of an action panel layout: title, subtitle, detail and
 * footer texts, an action button and the panel container. Callers reach the views without lookups,
 * and no variables are bound.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActionPanelBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final ConstraintLayout panel;

  @NonNull
  public final TextView footerText;

  /**
   * Passes the binding component, root and observed-field count up to ViewDataBinding, then stores
   * the views a concrete subclass has already resolved.
   */
  protected ActionPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleText, Button actionButton, TextView subtitleText, TextView detailText,
      ConstraintLayout panel, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.panel = panel;
    this.footerText = footerText;
  }
}
