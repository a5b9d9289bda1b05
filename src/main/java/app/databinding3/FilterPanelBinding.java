/*
 * Groups the apply button, custom filter container, frame and scroll view of a filter panel with a
 * view-model slot that the concrete binding fills and observes. The views are final and set once
 * in the constructor. viewModel is protected so that the subclass's inverse listeners and
 * executeBindings can read it directly.
 */
package app.databinding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import io.crew.tasks.list.TaskCustomFilterViewModel;

public abstract class FilterPanelBinding extends ViewDataBinding {

  @NonNull
  public final TextView applyButton;

  @NonNull
  public final LinearLayout customFilterContainer;

  @NonNull
  public final FrameLayout filterFrame;

  @NonNull
  public final ScrollView scrollView;

  @Bindable
  protected TaskCustomFilterViewModel viewModel;

  protected FilterPanelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView applyButton, LinearLayout customFilterContainer, FrameLayout filterFrame,
      ScrollView scrollView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.applyButton = applyButton;
    this.customFilterContainer = customFilterContainer;
    this.filterFrame = filterFrame;
    this.scrollView = scrollView;
  }

  /**
   * Implementations store the model and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable TaskCustomFilterViewModel viewModel);
}
