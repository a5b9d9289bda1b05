/*
 * Typed view handle for the view_item_linked_accounts_account layout, holding four views as final
 * fields: a plain View divider and the facts, title and unlink TextViews. A concrete subclass
 * hands them to the protected constructor, which stores them by parameter name. Both inflate
 * methods reach ViewDataBinding.inflateInternal with the layout id; the shorter one supplies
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

public abstract class LinkedAccountItemBinding extends ViewDataBinding {
  @NonNull
  public final View divider;

  @NonNull
  public final TextView facts;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unlinkButton;

  /**
   * Parameters arrive in the order divider, facts, title, unlinkButton, which differs from the
   * slot order the subclass reads them from.
   */
  protected LinkedAccountItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View divider, TextView facts, TextView title, TextView unlinkButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.divider = divider;
    this.facts = facts;
    this.title = title;
    this.unlinkButton = unlinkButton;
  }

  @NonNull
  public static LinkedAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static LinkedAccountItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<LinkedAccountItemBinding>inflateInternal(inflater, R.layout.view_item_linked_accounts_account, root, attachToRoot, bindingComponent);
  }
}
