/*
 * Exposes two BottomModalView instances, top and bottom, from one layout. A subclass maps them
 * from the inflated views and passes them in once, after which the references stay fixed.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.ui.common.BottomModalView;

public abstract class BottomModalsBinding extends ViewDataBinding {
  @NonNull
  public final BottomModalView topModal;

  @NonNull
  public final BottomModalView bottomModal;

  protected BottomModalsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomModalView topModal, BottomModalView bottomModal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.topModal = topModal;
    this.bottomModal = bottomModal;
  }
}
