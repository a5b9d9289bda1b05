/*
 * Holds a single LinearLayout container, which the constructor stores after the base class takes
 * the component, the root and the observed-field count.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DebugModifyExperimentsBinding extends ViewDataBinding {
  @NonNull public final LinearLayout container;

  protected DebugModifyExperimentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout container) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
  }
}
