/*
 * Holds typed references to an icon, a badge image, a label and a custom ProgressView, for a row
 * layout without bound variables. The constructor stores all four after initialising
 * ViewDataBinding with the component, root and observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.common.ProgressView;

public abstract class ProgressRowBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final TextView label;

  @NonNull
  public final ProgressView progress;

  protected ProgressRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, ImageView badge, TextView label, ProgressView progress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.badge = badge;
    this.label = label;
    this.progress = progress;
  }
}
