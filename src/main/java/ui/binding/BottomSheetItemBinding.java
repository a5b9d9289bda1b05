/*
 * Abstract binding for a bottom sheet row with an icon text and a title text, plus static entry
 * points that bind a view that is already inflated.
 */
package ui.binding;

import com.garlelia.android.crew.R;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


public abstract class BottomSheetItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView icon;

  @NonNull
  public final TextView title;

  protected BottomSheetItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView icon, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.title = title;
  }

  public static BottomSheetItemBinding bind(@NonNull View rootView) {
    return bindWithComponent(rootView, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method is deprecated.
   */
  @Deprecated
  public static BottomSheetItemBinding bindWithComponent(@NonNull View rootView,
      @Nullable Object bindingComponent) {
    // Binds against the bottom_sheet_item layout id and casts the result to this class, so
    // rootView must come from that layout.
    return (BottomSheetItemBinding) ViewDataBinding.bind(bindingComponent, rootView, R.layout.bottom_sheet_item);
  }
}
