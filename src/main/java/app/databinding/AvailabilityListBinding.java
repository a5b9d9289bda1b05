/*
 * Holds the RecyclerView of the availability_list layout. Both static helpers bind a view that
 * already exists: inflate passes the default component to bindView, and bindView casts whatever
 * ViewDataBinding.bind returns for that layout id.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;

public abstract class AvailabilityListBinding extends ViewDataBinding {
  @NonNull public final RecyclerView recyclerView;

  protected AvailabilityListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
  }

  public static AvailabilityListBinding inflate(@NonNull View view) {
    return bindView(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AvailabilityListBinding bindView(@NonNull View view,
      @Nullable Object component) {
    return (AvailabilityListBinding)bind(component, view, R.layout.availability_list);
  }
}
