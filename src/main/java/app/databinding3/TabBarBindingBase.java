/*
 * Exposes the TabLayout of a tab bar layout as a final field, set once when the concrete binding
 * passes in its mapped view.
 */
package app.databinding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.tabs.TabLayout;

public abstract class TabBarBindingBase extends ViewDataBinding {
  protected TabBarBindingBase(Object bindingComponent, View root, int localFieldCount
      , TabLayout tabLayout) {
    super(bindingComponent, root, localFieldCount);
    this.tabLayout = tabLayout;
  }

  @NonNull
  public final TabLayout tabLayout;

}
