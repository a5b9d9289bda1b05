/*
 * Abstract binding for the list row shown when there are no coworkers, holding a single TextView,
 * name, that the protected constructor assigns. Both inflate overloads end in inflateInternal for
 * R.layout.view_item_gold_star_recipient_no_coworkers. The shorter overload supplies
 * DataBindingUtil's default component.
 */
package app.goldstar.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class GoldStarNoCoworkersItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView name;

  protected GoldStarNoCoworkersItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView name) {
    super(_bindingComponent, _root, _localFieldCount);
    this.name = name;
  }

  @NonNull
  public static GoldStarNoCoworkersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GoldStarNoCoworkersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Returns the binding for the new view. When attachToRoot is true the view is also added to
    // root.
    return ViewDataBinding.<GoldStarNoCoworkersItemBinding>inflateInternal(inflater, R.layout.view_item_gold_star_recipient_no_coworkers, root, attachToRoot, component);
  }
}
