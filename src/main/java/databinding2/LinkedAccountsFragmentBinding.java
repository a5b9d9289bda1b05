/*
 * Typed view handle for the fragment_linked_accounts layout, exposing its RecyclerView as a final
 * field set by the protected constructor. The three-argument inflate forwards to the four-argument
 * one with DataBindingUtil's default component, and that one calls ViewDataBinding.inflateInternal
 * with the layout id, returning the binding typed as this class.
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
import androidx.recyclerview.widget.RecyclerView;

public abstract class LinkedAccountsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected LinkedAccountsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static LinkedAccountsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The four-argument form called here is marked deprecated, so callers normally use this one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LinkedAccountsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<LinkedAccountsFragmentBinding>inflateInternal(inflater, R.layout.fragment_linked_accounts, root, attachToRoot, bindingComponent);
  }
}
