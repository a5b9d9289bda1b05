/*
 * Abstract binding for the custom reason row layout. It declares no view fields, so callers reach
 * the view through getRoot(). Both inflate overloads end in inflateInternal for
 * R.layout.view_item_gold_star_reason_custom, and the shorter one supplies DataBindingUtil's
 * default component.
 */
package app.goldstar.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class GoldStarReasonCustomItemBinding extends ViewDataBinding {
  protected GoldStarReasonCustomItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static GoldStarReasonCustomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GoldStarReasonCustomItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding. When attachToRoot is true the view is also
    // added to root.
    return ViewDataBinding.<GoldStarReasonCustomItemBinding>inflateInternal(inflater, R.layout.view_item_gold_star_reason_custom, root, attachToRoot, component);
  }
}
