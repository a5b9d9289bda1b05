/*
 * Holds seven views of a details layout as public final fields, among them a ConstraintLayout
 * Group and a plain separator View. The constructor passes the component, root and observed-field
 * count up to ViewDataBinding, then assigns each view once from the arguments a subclass supplies.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

public abstract class TaskDetailsBinding extends ViewDataBinding {

  @NonNull
  public final View separator;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView statusText;

  /**
   * A ConstraintLayout Group applies its visibility to all the views it references, so one change
   * affects several views together.
   */
  @NonNull
  public final Group detailsGroup;

  @NonNull
  public final TextView footerText;

  protected TaskDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View separator, TextView caption, TextView valueText, TextView dateText, TextView statusText,
      Group detailsGroup, TextView footerText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.separator = separator;
    this.caption = caption;
    this.valueText = valueText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.detailsGroup = detailsGroup;
    this.footerText = footerText;
  }
}
