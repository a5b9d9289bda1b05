/*
 * Exposes the four text views of the filter and sort layout as final fields, each set once by the
 * concrete binding. The constructor order filterIcon, filterText, sortIcon, sortText matches
 * mapped slots 1 to 4, so the concrete binding passes them straight through.
 */
package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FilterSortBindingBase extends ViewDataBinding {
  protected FilterSortBindingBase(Object bindingComponent, View root, int localFieldCount
      , TextView filterIcon, TextView filterText, TextView sortIcon, TextView sortText
      ) {
    super(bindingComponent, root, localFieldCount);
    this.filterIcon = filterIcon;
    this.filterText = filterText;
    this.sortIcon = sortIcon;
    this.sortText = sortText;
  }

  @NonNull
  public final TextView filterIcon;

  @NonNull
  public final TextView filterText;

  @NonNull
  public final TextView sortIcon;

  @NonNull
  public final TextView sortText;

}
