/*
 * Binds a coworker row whose root holds two nested layout bindings: an availability description
 * and a location pin with count. The public constructor maps the hierarchy into 28 slots, filling
 * them from the include table and the id table. The private constructor casts the slots into the
 * base class's fields and registers both nested bindings as owned by this one. Bits 0x1 and 0x2 of
 * a single dirty mask track change reports from the two nested bindings, and 0x4 marks a full
 * invalidation. A rebind clears the mask and then runs each nested binding's pending work; this
 * class writes no view values itself.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.R;

public class CoworkerEntryBinding2 extends CoworkerEntryBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    // availability_description is included directly under the root (slot 0), and its binding lands
    // in slot 3.
    sIncludes = new ViewDataBinding.IncludedLayouts(28);
    sIncludes.setIncludes(0, 
            new String[] {"availability_description"},
            new int[] {3},
            new int[] {R.layout.availability_description});
    // location_pin_with_count is included inside the view in slot 1, and its binding lands in slot
    // 2.
    sIncludes.setIncludes(1, 
            new String[] {"location_pin_with_count"},
            new int[] {2},
            new int[] {R.layout.location_pin_with_count});
    // Ids fill slots 4 through 27. Slots 1 to 3 come from the binding tag and the two includes,
    // not from ids.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.coworker_entry_avatar_layout, 4);
    sViewsWithIds.put(R.id.coworker_entry_avatar, 5);
    sViewsWithIds.put(R.id.coworker_entry_icon_text, 6);
    sViewsWithIds.put(R.id.coworker_entry_image_icon, 7);
    sViewsWithIds.put(R.id.coworker_entry_location_group_image_view, 8);
    sViewsWithIds.put(R.id.coworker_entry_location_group_avatar, 9);
    sViewsWithIds.put(R.id.coworker_entry_indicator_view, 10);
    sViewsWithIds.put(R.id.coworker_entry_action_layout, 11);
    sViewsWithIds.put(R.id.coworker_entry_options_action, 12);
    sViewsWithIds.put(R.id.coworker_entry_right_check_text, 13);
    sViewsWithIds.put(R.id.coworker_entry_content_layout, 14);
    sViewsWithIds.put(R.id.coworker_entry_name_text, 15);
    sViewsWithIds.put(R.id.coworker_entry_description_layout, 16);
    sViewsWithIds.put(R.id.coworker_entry_admin_text, 17);
    sViewsWithIds.put(R.id.coworker_entry_admin_dot, 18);
    sViewsWithIds.put(R.id.coworker_entry_description_text, 19);
    sViewsWithIds.put(R.id.coworker_entry_status_layout, 20);
    sViewsWithIds.put(R.id.coworker_entry_block_text, 21);
    sViewsWithIds.put(R.id.coworker_entry_block_dot, 22);
    sViewsWithIds.put(R.id.coworker_entry_suspend_text, 23);
    sViewsWithIds.put(R.id.coworker_entry_status_text, 24);
    sViewsWithIds.put(R.id.coworker_entry_location, 25);
    sViewsWithIds.put(R.id.coworker_entry_manage_right_text, 26);
    sViewsWithIds.put(R.id.coworker_entry_manage_left_text, 27);
  }
  // views
  @NonNull
  private final RelativeLayout rootLayout;

  public CoworkerEntryBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
  }
  private CoworkerEntryBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count of 2 gives one observed field to each nested binding. onFieldChange
    // then tells them apart by ids 0 and 1.
    super(bindingComponent, root, 2
        , (AvailabilityDescriptionBinding) bindings[3], (LinearLayout) bindings[11], (TextView) bindings[18]
        , (TextView) bindings[17], (io.crew.extendedui.avatar.AvatarImageView) bindings[5], (FrameLayout) bindings[4]
        , (TextView) bindings[22], (TextView) bindings[21], (LinearLayout) bindings[14], (LinearLayout) bindings[16]
        , (TextView) bindings[19], (TextView) bindings[6], (ImageView) bindings[7], (View) bindings[10]
        , (TextView) bindings[25], (io.crew.extendedui.avatar.AvatarImageView) bindings[9], (ImageView) bindings[8]
        , (FrameLayout) bindings[1], (LocationPinWithCountBinding) bindings[2], (TextView) bindings[27], (TextView) bindings[26]
        , (AppCompatTextView) bindings[15], (TextView) bindings[12], (TextView) bindings[13], (LinearLayout) bindings[20]
        , (TextView) bindings[24], (TextView) bindings[23]);
    // Slot 1 was found by its binding tag; the tag is cleared once the view is mapped.
    this.locationPinContainer.setTag(null);
    // Registers the nested binding as contained, so this binding owns its rebinds.
    setContainedBinding(this.locationPin);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setContainedBinding(this.availabilityDescription);
    // Stores this binding on the root view so it can be looked up from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x4 sits just above the two per-child bits 0x1 and 0x2, so a full invalidation is told
      // apart from child change reports.
      mDirtyFlags = 0x4L;
    }
    // Each nested binding is invalidated as well; otherwise its own views would keep their old
    // values after a full refresh.
    locationPin.invalidateAll();
    availabilityDescription.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in either nested binding counts as pending here, so a caller waiting on this
    // row also waits on both children.
    if (locationPin.hasPendingBindings()) {
      return true;
    }
    if (availabilityDescription.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the same lifecycle owner down so the nested bindings observe with the same lifetime
    // as this row.
    locationPin.setLifecycleOwner(lifecycleOwner);
    availabilityDescription.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local id 0 sets bit 0x1 for the availability description, and id 1 sets bit 0x2 for the
    // location pin. Any other id returns false and schedules nothing.
    switch (localFieldId) {
      case 0 :
        return onAvailability((AvailabilityDescriptionBinding) object, fieldId);
      case 1 :
        return onLocationPin((LocationPinWithCountBinding) object, fieldId);
    }
    return false;
  }
  private boolean onAvailability(AvailabilityDescriptionBinding object, int fieldId) {
        // fieldId 0 is the catch-all id meaning every property changed. Other property ids return
        // false, so no rebind is requested for them.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
  }
  private boolean onLocationPin(LocationPinWithCountBinding object, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
              mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // The mask is cleared before the children run. A change reported while they rebind then sets
      // a fresh bit instead of being wiped.
      mDirtyFlags = 0;
    }
    // Children run in a fixed order: location pin first, then availability description.
    executeBindingsOn(locationPin);
    executeBindingsOn(availabilityDescription);
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
