package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Abstract holder for a container view and its title text, set once by subclasses from views they
 * have already located.
 */
public abstract class ViewTitleBinding extends ViewDataBinding {
  @NonNull
  public final View container;

  @NonNull
  public final TextView title;

  /**
   * Both fields are final, so the views given here stay fixed for the binding's lifetime.
   */
  protected ViewTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View container, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.title = title;
  }
}
