/*
 * Typed handle for the view_item_linked_accounts_linked_to layout, which exposes no views as
 * fields and only carries the root through ViewDataBinding. The three-argument inflate forwards to
 * the four-argument one with DataBindingUtil's default component, which in turn calls
 * ViewDataBinding.inflateInternal with that layout id and the caller's root and attachToRoot.
 */
package databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LinkedAccountLinkedToBinding extends ViewDataBinding {
  protected LinkedAccountLinkedToBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static LinkedAccountLinkedToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LinkedAccountLinkedToBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<LinkedAccountLinkedToBinding>inflateInternal(inflater, R.layout.view_item_linked_accounts_linked_to, root, attachToRoot, bindingComponent);
  }
}
