/*
 * Abstract binding base for a layout holding one FragmentContainerView. Its static inflate helpers
 * create the concrete binding by inflating R.layout.message_details_gold_star_reason.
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

public abstract class GoldStarReasonBinding extends ViewDataBinding {

    @NonNull
    public final FragmentContainerView fragmentContainer;

    protected GoldStarReasonBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FragmentContainerView fragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.fragmentContainer = fragmentContainer;
    }

  @NonNull
  public static GoldStarReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent from DataBindingUtil, which is null unless one was
    // set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static GoldStarReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true,
    // and returns the binding for it. The cast holds only because the layout's binding class
    // extends this one.
    return ViewDataBinding.<GoldStarReasonBinding>inflateInternal(inflater, R.layout.message_details_gold_star_reason, root, attachToRoot, component);
  }
}
