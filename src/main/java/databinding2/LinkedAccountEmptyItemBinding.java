/*
 * Typed view handle for the view_item_linked_accounts_empty layout, exposing its two TextViews as
 * final fields that a concrete subclass passes to the protected constructor. Both inflate methods
 * end in ViewDataBinding.inflateInternal with that layout id; the three-argument form supplies
 * DataBindingUtil's default component.
 */
package databinding2;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class LinkedAccountEmptyItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView notLinkedText;

  @NonNull
  public final TextView unlinkButton;

  protected LinkedAccountEmptyItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView notLinkedText, TextView unlinkButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.notLinkedText = notLinkedText;
    this.unlinkButton = unlinkButton;
  }

  @NonNull
  public static LinkedAccountEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LinkedAccountEmptyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot true the inflated view is added to root; root may be null, in which case
    // it is not attached.
    return ViewDataBinding.<LinkedAccountEmptyItemBinding>inflateInternal(inflater, R.layout.view_item_linked_accounts_empty, root, attachToRoot, bindingComponent);
  }
}
