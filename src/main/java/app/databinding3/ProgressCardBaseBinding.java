/*
 * Base binding that exposes a frame layout and three text views, options, progress and title, as
 * final fields. The three texts share a type, so subclasses must pass them in exactly this order
 * or they end up swapped without a compile error.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ProgressCardBaseBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final TextView options;

  @NonNull
  public final TextView progress;

  @NonNull
  public final TextView title;

  protected ProgressCardBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frame, TextView options, TextView progress, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frame = frame;
    this.options = options;
    this.progress = progress;
    this.title = title;
  }

}
