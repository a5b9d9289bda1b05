/*
 * Binds a calendar member row holding a standard avatar, an avatar with shift availability, a
 * title and a subtitle, found by id and passed to CalendarItemMemberBinding, while the root
 * LinearLayout is kept here. With no variables or observed fields, the only state is a dirtyFlags
 * value that invalidateAll sets, executeBindings clears and hasPendingBindings reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.schedule.AvatarWithShiftAvailability;

public class ShiftAvatarBindingImpl extends CalendarItemMemberBinding {
  @Nullable
  private static final IncludedLayouts includedLayouts = null;

  @Nullable
  private static final SparseIntArray viewIdMap;
  // View ids mapped to their index in the bindings array.
  static {
    viewIdMap = new SparseIntArray();
    viewIdMap.put(R.id.standard_avatar, 1);
    viewIdMap.put(R.id.shift_summary_avatar, 2);
    viewIdMap.put(R.id.title, 3);
    viewIdMap.put(R.id.subtitle, 4);
  }
  @NonNull
  private final LinearLayout rootLayout;
  private long dirtyFlags = -1L;

  public ShiftAvatarBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root at 0 and the four mapped ids at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, includedLayouts, viewIdMap));
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    return variableSet;
  }

  private ShiftAvatarBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slots go in the parent's parameter order, not by index: slot 2, the shift summary avatar,
    // comes first, then slot 1, and subtitle at slot 4 precedes title at slot 3.
    super(bindingComponent, root, 0
        , (AvatarWithShiftAvailability) bindings[2]
        , (io.crew.extendedui.avatar.AvatarImageView) bindings[1]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[3]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }
}
