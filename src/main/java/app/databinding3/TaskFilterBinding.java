/*
 * Keeps six filter checkboxes in two-way sync with six Boolean LiveData values of
 * TaskCustomFilterViewModel. Setting the model or a LiveData change ORs a bit into mDirtyFlags.
 * executeBindings then snapshots and clears those bits, re-registers and reads only the LiveData
 * whose mask matches, and updates the matching checkbox. In the other direction, each
 * InverseBindingListener writes its checkbox's checked state back into its LiveData; the listeners
 * are attached when 0x80 is set. The flag mapping at the end of the class defines each bit.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.resourceids.BR;
import io.crew.tasks.list.TaskCustomFilterViewModel;

public class TaskFilterBinding extends FilterPanelBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts includes;

  @Nullable
  private static final SparseIntArray viewIds;

  static {
    includes = null;
    viewIds = new SparseIntArray();
    // Slots 1 to 6 are the checkboxes and have no entry here. mapBindings fills them without an id
    // mapping, so these four views start at slot 7.
    viewIds.put(R.id.scroll_view, 7);
    viewIds.put(R.id.custom_filter_container, 8);
    viewIds.put(R.id.frameLayout, 9);
    viewIds.put(R.id.apply_button, 10);
  }
  // views
  @NonNull
  private final ConstraintLayout rootLayout;
  /**
   * The checkboxes stay private; only the views listed in viewIds are exposed through
   * FilterPanelBinding.
   */
  @NonNull
  private final CheckBox firstCheckBox;
  @NonNull
  private final CheckBox fifthCheckBox;
  @NonNull
  private final CheckBox fourthCheckBox;
  @NonNull
  private final CheckBox secondCheckBox;
  @NonNull
  private final CheckBox sixthCheckBox;
  @NonNull
  private final CheckBox thirdCheckBox;
  // Inverse Binding Event Handlers
  private InverseBindingListener firstCheckedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.completedFilter.value
      //         is firstCheckBox.isChecked()
      boolean checked = firstCheckBox.isChecked();
      // Each listener reads viewModel at the moment of the toggle and does nothing when the model
      // or its LiveData is null, so a toggle before setViewModel changes only the checkbox.
      TaskCustomFilterViewModel viewModel = TaskFilterBinding.this.viewModel;
      if (viewModel != null) {
        MutableLiveData<Boolean> viewModelCompletedFilter = viewModel.getCompletedFilter();
        if (viewModelCompletedFilter != null) {
          // completedFilter is registered at slot 5. A write here can reach that registration, set
          // 0x20 and schedule a pass that re-checks firstCheckBox under mask 0xe0.
          viewModelCompletedFilter.setValue(checked);
        }
      }
    }
  };
  private InverseBindingListener fifthCheckedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.archivedFilter.value
      //         is fifthCheckBox.isChecked()
      boolean checked = fifthCheckBox.isChecked();
      TaskCustomFilterViewModel viewModel = TaskFilterBinding.this.viewModel;
      if (viewModel != null) {
        MutableLiveData<Boolean> viewModelArchivedFilter = viewModel.getArchivedFilter();
        if (viewModelArchivedFilter != null) {
          // archivedFilter is observed at slot 2 and read back into fifthCheckBox under mask 0xc4.
          viewModelArchivedFilter.setValue(checked);
        }
      }
    }
  };
  private InverseBindingListener fourthCheckedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.unassignedFilter.value
      //         is fourthCheckBox.isChecked()
      boolean checked = fourthCheckBox.isChecked();
      TaskCustomFilterViewModel viewModel = TaskFilterBinding.this.viewModel;
      if (viewModel != null) {
        MutableLiveData<Boolean> viewModelUnassignedFilter = viewModel.getUnassignedFilter();
        if (viewModelUnassignedFilter != null) {
          // unassignedFilter is slot 0, read under mask 0xc1 and shown by fourthCheckBox.
          viewModelUnassignedFilter.setValue(checked);
        }
      }
    }
  };
  private InverseBindingListener secondCheckedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.overdueFilter.value
      //         is secondCheckBox.isChecked()
      boolean checked = secondCheckBox.isChecked();
      TaskCustomFilterViewModel viewModel = TaskFilterBinding.this.viewModel;
      if (viewModel != null) {
        MutableLiveData<Boolean> viewModelOverdueFilter = viewModel.getOverdueFilter();
        if (viewModelOverdueFilter != null) {
          // overdueFilter is slot 1, read under mask 0xc2 and shown by secondCheckBox.
          viewModelOverdueFilter.setValue(checked);
        }
      }
    }
  };
  private InverseBindingListener sixthCheckedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.dueTodayFilter.value
      //         is sixthCheckBox.isChecked()
      boolean checked = sixthCheckBox.isChecked();
      TaskCustomFilterViewModel viewModel = TaskFilterBinding.this.viewModel;
      if (viewModel != null) {
        MutableLiveData<Boolean> viewModelDueTodayFilter = viewModel.getDueTodayFilter();
        if (viewModelDueTodayFilter != null) {
          // dueTodayFilter is slot 3, read under mask 0xc8 and shown by sixthCheckBox.
          viewModelDueTodayFilter.setValue(checked);
        }
      }
    }
  };
  private InverseBindingListener thirdCheckedListener = new InverseBindingListener() {
    @Override
    public void onChange() {
      // Inverse of viewModel.assignedFilter.value
      //         is thirdCheckBox.isChecked()
      boolean checked = thirdCheckBox.isChecked();
      TaskCustomFilterViewModel viewModel = TaskFilterBinding.this.viewModel;
      if (viewModel != null) {
        MutableLiveData<Boolean> viewModelAssignedFilter = viewModel.getAssignedFilter();
        if (viewModelAssignedFilter != null) {
          // assignedFilter is slot 4, read under mask 0xd0 and shown by thirdCheckBox.
          viewModelAssignedFilter.setValue(checked);
        }
      }
    }
  };

  public TaskFilterBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The array has 11 slots: the root, six checkboxes and four id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includes, viewIds));
  }
  private TaskFilterBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 6 reserves observed-field slots 0 to 5, the same numbers used by
    // updateLiveDataRegistration and by onFieldChange's switch.
    super(bindingComponent, root, 6
        , (android.widget.TextView) bindings[10]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.FrameLayout) bindings[9]
        , (android.widget.ScrollView) bindings[7]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.firstCheckBox = (CheckBox) bindings[1];
    // Each checkbox's tag is cleared once mapBindings has located it.
    this.firstCheckBox.setTag(null);
    this.fifthCheckBox = (CheckBox) bindings[5];
    this.fifthCheckBox.setTag(null);
    this.fourthCheckBox = (CheckBox) bindings[4];
    this.fourthCheckBox.setTag(null);
    this.secondCheckBox = (CheckBox) bindings[2];
    this.secondCheckBox.setTag(null);
    this.sixthCheckBox = (CheckBox) bindings[6];
    this.sixthCheckBox.setTag(null);
    this.thirdCheckBox = (CheckBox) bindings[3];
    this.thirdCheckBox.setTag(null);
    setRootTag(root);
    // The field initializer left mDirtyFlags at all ones. invalidateAll replaces that with 0x80,
    // so the first pass reads all six values and attaches the listeners.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Only 0x80 is set, yet every read mask contains it; for example, 0x80 & 0xc1 is nonzero.
        // So all six LiveData are refreshed and all six listeners are re-attached.
        mDirtyFlags = 0x80L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // viewModel is the only known variable; any other id returns false.
    if (BR.viewModel == variableId) {
      // The cast throws ClassCastException for a non-matching type, while null passes through.
      setViewModel((io.crew.tasks.list.TaskCustomFilterViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable TaskCustomFilterViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // 0x40 is part of all six read masks, 0xc1 through 0xe0. So a new model, or null, makes the
      // next pass fetch and re-register every LiveData.
      mDirtyFlags |= 0x40L;
    }
    // Observers of this binding's viewModel property are notified before the rebind is requested.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }


  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration, so case n handles the LiveData
    // registered at slot n. Ids outside 0 to 5 return false.
    switch (localFieldId) {
      case 0 :
        return onFilterOneChanged((MutableLiveData<Boolean>) object, fieldId);
      case 1 :
        return onFilterTwoChanged((MutableLiveData<Boolean>) object, fieldId);
      case 2 :
        return onFilterThreeChanged((MutableLiveData<Boolean>) object, fieldId);
      case 3 :
        return onFilterFourChanged((MutableLiveData<Boolean>) object, fieldId);
      case 4 :
        return onFilterFiveChanged((MutableLiveData<Boolean>) object, fieldId);
      case 5 :
        return onFilterSixChanged((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onFilterOneChanged(MutableLiveData<Boolean> ViewModelUnassignedFilter, int fieldId) {
    // Only BR._all marks anything; any other fieldId returns false and leaves the flags untouched.
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          // Bit 0 belongs to unassignedFilter. Returning true reports that this binding is
          // affected by the change.
          mDirtyFlags |= 0x1L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onFilterTwoChanged(MutableLiveData<Boolean> ViewModelOverdueFilter, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          // Bit 1 belongs to overdueFilter and is tested by mask 0xc2.
          mDirtyFlags |= 0x2L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onFilterThreeChanged(MutableLiveData<Boolean> ViewModelArchivedFilter, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          // Bit 2 belongs to archivedFilter and is tested by mask 0xc4.
          mDirtyFlags |= 0x4L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onFilterFourChanged(MutableLiveData<Boolean> ViewModelDueTodayFilter, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          // Bit 3 belongs to dueTodayFilter and is tested by mask 0xc8.
          mDirtyFlags |= 0x8L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onFilterFiveChanged(MutableLiveData<Boolean> ViewModelAssignedFilter, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          // Bit 4 belongs to assignedFilter and is tested by mask 0xd0.
          mDirtyFlags |= 0x10L;
        }
        return true;
      }
    }
    return false;
  }
  private boolean onFilterSixChanged(MutableLiveData<Boolean> ViewModelCompletedFilter, int fieldId) {
    switch (fieldId) {
      case BR._all: {
        synchronized(this) {
          // Bit 5 belongs to completedFilter and is tested by mask 0xe0.
          mDirtyFlags |= 0x20L;
        }
        return true;
      }
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and resetting happen together under the lock. A bit set by a change that arrives
    // during this pass therefore stays for the next pass instead of being wiped.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // Read once, so all six lookups in this pass use the same model even if setViewModel runs
    // meanwhile.
    TaskCustomFilterViewModel viewModel = this.viewModel;
    // field 0: viewModel.unassignedFilter.value
    boolean unassignedFilterValue = false;
    // field 1: viewModel.overdueFilter.value
    boolean overdueFilterValue = false;
    // field 2: viewModel.archivedFilter.value
    boolean archivedFilterValue = false;
    // field 3: viewModel.dueTodayFilter.value
    boolean dueTodayFilterValue = false;
    // field 4: viewModel.assignedFilter.value
    boolean assignedFilterValue = false;
    // field 5: viewModel.completedFilter.value
    boolean completedFilterValue = false;

    // 0xff covers all eight bits. Each block's mask combines its own LiveData bit with 0x40
    // (model) and 0x80 (initial). Example: unassignedFilter emits, so dirtyFlags is 0x1. Only 0x1
    // & 0xc1 is nonzero, so only slot 0 is re-read and only fourthCheckBox is set.
    if ((dirtyFlags & 0xffL) != 0) {
        if ((dirtyFlags & 0xc1L) != 0) {
            LiveData<Boolean> unassignedFilter = viewModel != null ? viewModel.getUnassignedFilter() : null;
            // Points slot 0 at the current LiveData, or at none when the model or the getter gives
            // null, so a replaced model no longer drives this checkbox.
            updateLiveDataRegistration(0, unassignedFilter);
            // safeUnbox turns a null value into false, so with no model every checkbox ends up
            // unchecked.
            unassignedFilterValue = ViewDataBinding.safeUnbox(unassignedFilter != null ? unassignedFilter.getValue() : null);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            LiveData<Boolean> overdueFilter = viewModel != null ? viewModel.getOverdueFilter() : null;
            updateLiveDataRegistration(1, overdueFilter);
            overdueFilterValue = ViewDataBinding.safeUnbox(overdueFilter != null ? overdueFilter.getValue() : null);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            LiveData<Boolean> archivedFilter = viewModel != null ? viewModel.getArchivedFilter() : null;
            updateLiveDataRegistration(2, archivedFilter);
            archivedFilterValue = ViewDataBinding.safeUnbox(archivedFilter != null ? archivedFilter.getValue() : null);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            LiveData<Boolean> dueTodayFilter = viewModel != null ? viewModel.getDueTodayFilter() : null;
            updateLiveDataRegistration(3, dueTodayFilter);
            dueTodayFilterValue = ViewDataBinding.safeUnbox(dueTodayFilter != null ? dueTodayFilter.getValue() : null);
        }
        if ((dirtyFlags & 0xd0L) != 0) {
            LiveData<Boolean> assignedFilter = viewModel != null ? viewModel.getAssignedFilter() : null;
            updateLiveDataRegistration(4, assignedFilter);
            assignedFilterValue = ViewDataBinding.safeUnbox(assignedFilter != null ? assignedFilter.getValue() : null);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            LiveData<Boolean> completedFilter = viewModel != null ? viewModel.getCompletedFilter() : null;
            updateLiveDataRegistration(5, completedFilter);
            completedFilterValue = ViewDataBinding.safeUnbox(completedFilter != null ? completedFilter.getValue() : null);
        }
    }
    // A value keeps its default false when its block was skipped. Each setChecked runs under the
    // same mask that computed its value, though, so a skipped false is never written.
    if ((dirtyFlags & 0xe0L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.firstCheckBox, completedFilterValue);
    }
    // Listeners are attached only when 0x80 is set, meaning after invalidateAll; they keep working
    // across setViewModel because they look up viewModel when fired. The null argument means no
    // additional OnCheckedChangeListener is installed.
    if ((dirtyFlags & 0x80L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.firstCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, firstCheckedListener);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.secondCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, secondCheckedListener);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.thirdCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, thirdCheckedListener);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.fourthCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, fourthCheckedListener);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.fifthCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, fifthCheckedListener);
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.sixthCheckBox, (android.widget.CompoundButton.OnCheckedChangeListener)null, sixthCheckedListener);
    }
    // The checkbox-to-filter pairing matches the inverse listeners: first shows completed, second
    // overdue, third assigned, fourth unassigned, fifth archived and sixth dueToday.
    if ((dirtyFlags & 0xc2L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.secondCheckBox, overdueFilterValue);
    }
    if ((dirtyFlags & 0xd0L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.thirdCheckBox, assignedFilterValue);
    }
    if ((dirtyFlags & 0xc1L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fourthCheckBox, unassignedFilterValue);
    }
    if ((dirtyFlags & 0xc4L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.fifthCheckBox, archivedFilterValue);
    }
    if ((dirtyFlags & 0xc8L) != 0) {
        androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sixthCheckBox, dueTodayFilterValue);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.unassignedFilter
      flag 1 (0x2L): viewModel.overdueFilter
      flag 2 (0x4L): viewModel.archivedFilter
      flag 3 (0x8L): viewModel.dueTodayFilter
      flag 4 (0x10L): viewModel.assignedFilter
      flag 5 (0x20L): viewModel.completedFilter
      flag 6 (0x40L): viewModel
      flag 7 (0x80L): initial binding
    flag mapping end*/
}
