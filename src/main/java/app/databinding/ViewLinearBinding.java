/*
 * Holds a two-column layout's views: a divider, left and right containers with their text, and a
 * footer text, each set once by the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ViewLinearBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout leftContainer;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final LinearLayout rightContainer;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView footerText;

  /**
   * The divider is a plain View; leftText, rightText and footerText share TextView, so their
   * argument positions alone keep them apart.
   */
  protected ViewLinearBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, LinearLayout leftContainer, TextView leftText, LinearLayout rightContainer,
      TextView rightText, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.leftContainer = leftContainer;
    this.leftText = leftText;
    this.rightContainer = rightContainer;
    this.rightText = rightText;
    this.footerText = footerText;
  }
}
