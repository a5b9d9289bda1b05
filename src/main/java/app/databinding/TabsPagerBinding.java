/*
 * Exposes a TabLayout and a ViewPager for a tabbed layout; both are passed in by the subclass
 * constructor and kept as final fields after the base binding is set up.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsPagerBinding extends ViewDataBinding {
    @NonNull
  public final TabLayout tabLayout;
    @NonNull
  public final ViewPager viewPager;

  protected TabsPagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);

    this.tabLayout = tabLayout;
    this.viewPager = viewPager;

  }

}
