/*
 * Holds the twelve views of a header: a back button, three action buttons in their own layout, a
 * title and subtitle with a badge inside nested title containers, and a separator. It has no
 * bindable variables; HeaderBindingImpl extends it and supplies these references from the views it
 * finds by id.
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

public abstract class HeaderBinding2 extends ViewDataBinding {
  @NonNull
  public final LinearLayout actionButtonLayout;

  @NonNull
  public final TextView backActionButton;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final TextView primaryActionButton;

  @NonNull
  public final TextView secondaryActionButton;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final TextView tertiaryActionButton;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ImageView titleBadge;

  @NonNull
  public final RelativeLayout titleContainer;

  @NonNull
  public final LinearLayout titleTextContainer;

  /**
   * Parameters follow alphabetical field order rather than layout order, so callers must match
   * this list exactly; the four TextView action buttons, and likewise the two AppCompatTextViews,
   * would accept one another without a compile error.
   */
  protected HeaderBinding2(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout actionButtonLayout, TextView backActionButton, RelativeLayout headerContainer,
      TextView primaryActionButton, TextView secondaryActionButton, View separator,
      AppCompatTextView subtitle, TextView tertiaryActionButton, AppCompatTextView title,
      ImageView titleBadge, RelativeLayout titleContainer, LinearLayout titleTextContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButtonLayout = actionButtonLayout;
    this.backActionButton = backActionButton;
    this.headerContainer = headerContainer;
    this.primaryActionButton = primaryActionButton;
    this.secondaryActionButton = secondaryActionButton;
    this.separator = separator;
    this.subtitle = subtitle;
    this.tertiaryActionButton = tertiaryActionButton;
    this.title = title;
    this.titleBadge = titleBadge;
    this.titleContainer = titleContainer;
    this.titleTextContainer = titleTextContainer;
  }
}
