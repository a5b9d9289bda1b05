/*
 * Typed handle for the fragment_details layout that holds its RecyclerView and inflates that
 * layout through the data-binding runtime. Both inflate overloads end in inflateInternal; the
 * three-argument form only supplies DataBindingUtil's default component.
 */
package app.details.binding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;


public abstract class FragmentDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentDetailsBinding(Object _bindingComponent, View _root,
                                   int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and non-null, so it is fixed at construction from the view the subclass found in the
    // inflated layout.
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentDetailsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup root, boolean attachToRoot,
                                               @Nullable Object bindingComponent) {
    // Inflates R.layout.fragment_details into root, attaching it only when attachToRoot is true,
    // and returns the binding typed as FragmentDetailsBinding.
    return ViewDataBinding.<FragmentDetailsBinding>inflateInternal(inflater, R.layout.fragment_details, root, attachToRoot, bindingComponent);
  }
}
