/*
 * Abstract data-binding base that only forwards the binding component, root view and local field
 * count to ViewDataBinding.
 */
package app.details.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class DetailsBaseBinding extends ViewDataBinding {
  protected DetailsBaseBinding(Object _bindingComponent, View _root,
                               int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

}
