/*
 * Abstract binding for the fragment layout that lists recipients, exposing its RecyclerView and
 * the binding of the included search bar as final fields that the protected constructor fills
 * once. A concrete subclass looks up those views and passes them in. Callers get an instance
 * through inflate.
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
import androidx.recyclerview.widget.RecyclerView;


public abstract class FragmentGoldStarRecipientBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final GoldStarRecipientSearchBinding searchBinding;

  protected FragmentGoldStarRecipientBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, GoldStarRecipientSearchBinding searchBinding) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.searchBinding = searchBinding;
  }

  @NonNull
  public static FragmentGoldStarRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies DataBindingUtil's default component so this overload behaves like the four-argument
    // one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGoldStarRecipientBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_gold_star_recipient and returns the binding tied
    // to that view. When attachToRoot is true the view is also added to root.
    return ViewDataBinding.<FragmentGoldStarRecipientBinding>inflateInternal(inflater, R.layout.fragment_gold_star_recipient, root, attachToRoot, component);
  }
}
