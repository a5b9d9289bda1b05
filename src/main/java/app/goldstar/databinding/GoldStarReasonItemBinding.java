/*
 * Abstract binding for a reason row, exposing an ImageView image and a TextView reason that the
 * protected constructor assigns once. Both inflate overloads end in inflateInternal for
 * R.layout.view_item_gold_star_reason_reason. The three-argument overload supplies
 * DataBindingUtil's default component, so both produce the same binding type.
 */
package app.goldstar.databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class GoldStarReasonItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView reason;

  protected GoldStarReasonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView reason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.reason = reason;
  }

  @NonNull
  public static GoldStarReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GoldStarReasonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the reason row and returns its binding. When attachToRoot is true the view is also
    // added to root.
    return ViewDataBinding.<GoldStarReasonItemBinding>inflateInternal(inflater, R.layout.view_item_gold_star_reason_reason, root, attachToRoot, component);
  }
}
