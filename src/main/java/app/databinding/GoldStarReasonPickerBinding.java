/*
 * Wraps a layout whose only referenced view is a FragmentContainerView. Static inflate methods
 * create the layout and its binding together.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.garlelia.android.crew.R;

public abstract class GoldStarReasonPickerBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView fragmentContainer;

  protected GoldStarReasonPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView fragmentContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fragmentContainer = fragmentContainer;
  }

  /**
   * Uses the library's default binding component. attachToRoot behaves as in LayoutInflater: when
   * not attaching, root only supplies the layout parameters.
   */
  @NonNull
  public static GoldStarReasonPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the fixed layout through ViewDataBinding.inflateInternal and returns the binding
   * typed to this class.
   */
  @Deprecated
  @NonNull
  public static GoldStarReasonPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GoldStarReasonPickerBinding>inflateInternal(inflater, R.layout.message_details_gold_star_reason_picker, root, attachToRoot, component);
  }
}
