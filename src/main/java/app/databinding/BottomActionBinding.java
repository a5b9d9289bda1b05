/*
 * Switches a list screen between a RecyclerView and an empty-state block, driven by an observable
 * view model and a click listener. Setting either one ORs a dirty bit and requests a rebind. The
 * view model is also registered as local field 0, so its property changes come back through
 * onFieldChange and set further bits. executeBindings snapshots and clears the bits under the
 * lock, reads the view model's viewData, then sets text, visibility and the listener only on the
 * views whose masks match.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.coworkers.EmptyStateListViewData;
import app.coworkers.EmptyStateListViewState;

public class BottomActionBinding extends EmptyStateListBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * No ids are mapped, so mapBindings places all five views by the tags they carry.
   */
  @Nullable
  private static final SparseIntArray VIEW_IDS = null;

  // views
  @NonNull
  private final FrameLayout mboundView0;

  /**
   * Bits: 0x1 view model replaced or fully changed, 0x2 click listener, 0x4 viewData changed, 0x8
   * full invalidation.
   */
  private long mDirtyFlags = -1;

  public BottomActionBinding(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, INCLUDES, VIEW_IDS));
  }

  private BottomActionBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // One local field, the observable view model registered at index 0 in setViewModel.
    super(bindingComponent, root, 1
        , (Button)bindings[4]
        , (LinearLayout)bindings[2]
        , (RecyclerView)bindings[1]
        , (TextView)bindings[3]
    );

    // Clears the tags these views carried during mapping, as is done for the root below.
    this.primaryButton.setTag(null);
    this.container.setTag(null);
    this.itemList.setTag(null);

    this.mboundView0 = (FrameLayout)bindings[0];
    this.mboundView0.setTag(null);
    this.emptyText.setTag(null);

    this.setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is in both the 0xd and 0xa masks, so a full invalidation rewrites every bound view,
      // listener included.
      mDirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }

    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // variable id 10: view model, 4: click listener
    if (10 == variableId) {
      setViewModel((EmptyStateListViewState) variable);
    }
    else if (4 == variableId) {
      setClickListener((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable EmptyStateListViewState ViewModel) {
    // Moves the property observer from any previous view model to this one, or only drops it when
    // the argument is null, so old models stop triggering rebinds.
    updateRegistration(0, ViewModel);
    this.viewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding that the variable with id 10 changed.
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Override
  public void setClickListener(@Nullable View.OnClickListener clickListener) {
    this.clickListener = clickListener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the view model; other indices report no change and trigger no rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((EmptyStateListViewState) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(EmptyStateListViewState ViewModel, int fieldId) {
    // field id 0: all properties, 8: view data
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 8) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }


  @Override
  protected void executeBindings() {
    // The flags are copied and zeroed under the lock, so changes that arrive during binding set
    // fresh bits for the next pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
          EmptyStateListViewState viewModel = this.viewModel;
          View.OnClickListener clickListener = this.clickListener;
          int viewModelGetViewDataEmptyActionAvailableViewVisibleViewGone = 0;
          String viewModelGetViewDataEmptyMessage = null;
          String viewModelGetViewDataEmptyActionText = null;
          EmptyStateListViewData viewModelGetViewData = null;
          boolean viewModelGetViewDataIsEmpty = false;
          boolean viewModelGetViewDataEmptyActionAvailable = false;
          int viewModelGetViewDataIsEmptyViewVisibleViewGone = 0;
          int viewModelGetViewDataIsEmptyViewGoneViewVisible = 0;

    // 0xd covers the view model, its viewData and full invalidation, which are everything the
    // computed values depend on.
    if ((dirtyFlags & 0xdL) != 0) {
        if (viewModel != null) {
          // read viewModel.viewData
          viewModelGetViewData = viewModel.getViewData();
        }
        // With a null view model or null viewData the defaults stay false and null, so the
        // container and button end up GONE, the list VISIBLE and both texts null.
        if (viewModelGetViewData != null) {
          // read viewModel.viewData.isEmpty
          viewModelGetViewDataIsEmpty = viewModelGetViewData.getEmpty();
          // read viewModel.viewData.emptyMessage
          viewModelGetViewDataEmptyMessage = viewModelGetViewData.getEmptyMessage();
          // read viewModel.viewData.emptyActionText
          viewModelGetViewDataEmptyActionText = viewModelGetViewData.getEmptyActionText();
          // read viewModel.viewData.isEmptyActionAvailable
          viewModelGetViewDataEmptyActionAvailable = viewModelGetViewData.getEmptyActionAvailable();
        }
        if((dirtyFlags & 0xdL) != 0) {
          if(viewModelGetViewDataIsEmpty) {
                  dirtyFlags |= 0x80L;
                  dirtyFlags |= 0x200L;
          }
          else {
                  dirtyFlags |= 0x40L;
                  dirtyFlags |= 0x100L;
          }
        }
        if((dirtyFlags & 0xdL) != 0) {
          if(viewModelGetViewDataEmptyActionAvailable) {
                  dirtyFlags |= 0x20L;
          }
          else {
                  dirtyFlags |= 0x10L;
          }
        }
        // Example: when isEmpty is true, the list becomes GONE and the empty container VISIBLE;
        // when it is false, the reverse.
        viewModelGetViewDataIsEmptyViewGoneViewVisible = (viewModelGetViewDataIsEmpty) ? (View.GONE) : (View.VISIBLE);
        viewModelGetViewDataIsEmptyViewVisibleViewGone = (viewModelGetViewDataIsEmpty) ? (View.VISIBLE) : (View.GONE);
        viewModelGetViewDataEmptyActionAvailableViewVisibleViewGone = (viewModelGetViewDataEmptyActionAvailable) ? (View.VISIBLE) : (View.GONE);
    }
    // 0xa is the listener bit plus full invalidation; a viewData change alone leaves the listener
    // untouched.
    if ((dirtyFlags & 0xaL) != 0) {
      this.primaryButton.setOnClickListener(clickListener);
    }
    if ((dirtyFlags & 0xdL) != 0) {
      TextViewBindingAdapter.setText(this.primaryButton, viewModelGetViewDataEmptyActionText);
      // The button text is still set when the action is unavailable; only its visibility hides it.
      this.primaryButton.setVisibility(viewModelGetViewDataEmptyActionAvailableViewVisibleViewGone);
      this.container.setVisibility(viewModelGetViewDataIsEmptyViewVisibleViewGone);
      this.itemList.setVisibility(viewModelGetViewDataIsEmptyViewGoneViewVisible);
      TextViewBindingAdapter.setText(this.emptyText, viewModelGetViewDataEmptyMessage);
    }
  }
}
