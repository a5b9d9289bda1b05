/*
 * Exposes a tab layout and a view pager from the leaderboard layout and attaches that binding to
 * an inflated view. bind(View) adds the default component, and the overload resolves the binding
 * by the gold_star_leaderboard layout id before casting it.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.garlelia.android.crew.R;
import com.google.android.material.tabs.TabLayout;

public abstract class GoldStarLeaderboardBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  protected GoldStarLeaderboardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  /**
   * The view must be the root of gold_star_leaderboard; the default component may be null when
   * none was set.
   */
  public static GoldStarLeaderboardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GoldStarLeaderboardBinding bind(@NonNull View view, @Nullable Object component) {
    return (GoldStarLeaderboardBinding)bind(component, view, R.layout.gold_star_leaderboard);
  }
}
