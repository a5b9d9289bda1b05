/*
 * Declares the three views of days_of_week_layout as public final fields and offers static bind
 * methods that wrap an inflated view in its binding. DaysOfWeekBinding is the subclass that fills
 * these fields from the view tree.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;

public abstract class DaysOfWeekLayoutBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView daysOfWeekRecyclerView;

  @NonNull
  public final TextView daysOfWeekTitle;

  @NonNull
  public final Button nextButton;

  protected DaysOfWeekLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView daysOfWeekRecyclerView, TextView daysOfWeekTitle, Button nextButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.daysOfWeekRecyclerView = daysOfWeekRecyclerView;
    this.daysOfWeekTitle = daysOfWeekTitle;
    this.nextButton = nextButton;
  }

  /**
   * Uses the default component held by DataBindingUtil, which may be null.
   */
  public static DaysOfWeekLayoutBinding bind(@NonNull View view) {
    return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DaysOfWeekLayoutBinding bindWithComponent(@NonNull View view,
      @Nullable Object handler) {
    // Looks up the binding for R.layout.days_of_week_layout; the cast assumes the view is that
    // layout's root.
    return (DaysOfWeekLayoutBinding) bind(handler, view, R.layout.days_of_week_layout);
  }
}
