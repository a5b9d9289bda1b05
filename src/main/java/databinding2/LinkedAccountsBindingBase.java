/*
 * Abstract binding base with no views; its constructor only forwards its arguments to
 * ViewDataBinding.
 */
package databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LinkedAccountsBindingBase extends ViewDataBinding {

  protected LinkedAccountsBindingBase(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
