/*
 * Binds a LinearLayout root with a second tagged LinearLayout container, two text views, a
 * message-to view, a location group view and three recycler views. The public constructor has
 * mapBindings fill nine slots: 0 and 1 by tag and 2 to 8 by id. The private constructor casts the
 * slots into the superclass fields, clears both lookup tags and schedules a bind. No variables or
 * observed fields exist, so bind passes only reset mDirtyFlags.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class MessageListLayoutToBinding extends MessageGroupBinding {

  private static  final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static  final SparseIntArray sViewsWithIds;
  static {
    // Ids fill slots 2 to 8. Slot 0 is the root and slot 1 is the container, and both are found by
    // tag rather than by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.message_list_layout_to_title, 2);
    sViewsWithIds.put(R.id.message_list_layout_to_recycler_view, 3);
    sViewsWithIds.put(R.id.searchButtonInMessageList, 4);
    sViewsWithIds.put(R.id.message_list_layout_message_to_view, 5);
    sViewsWithIds.put(R.id.message_list_layout_message_to_location_view, 6);
    sViewsWithIds.put(R.id.message_list_layout_search_recycler_view, 7);
    sViewsWithIds.put(R.id.message_list_layout_all_contacts_recycler_view, 8);
  }
  // views
  @androidx.annotation.NonNull
  private final android.widget.LinearLayout mboundView0;

  /**
   * Every bit starts set. invalidateAll narrows this to 0x1, and executeBindings sets it to 0.
   */
  private long mDirtyFlags = 0xffffffffffffffffL;

  public MessageListLayoutToBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
    // The count 9 covers the two tagged slots plus the seven id slots.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9,
        sIncludes, sViewsWithIds));
  }
  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean variableSet = true;

    return variableSet;
  }

      @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private MessageListLayoutToBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments follow the superclass's order, not slot order: 8, 1, 6, 5, 7, 3, 2, 4. Slot 1 is
    // the container that is untagged below.
    super(bindingComponent, root, 0
        , (androidx.recyclerview.widget.RecyclerView) bindings[8]
        , (android.widget.LinearLayout) bindings[1]
        , (com.garlelia.android.crew.ui.message.components.MessageToLocationGroupView) bindings[6]
        , (com.garlelia.android.crew.ui.message.components.MessageToView) bindings[5]
        , (androidx.recyclerview.widget.RecyclerView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[3]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    // container is set by the superclass. Like the root, it is a tagged view, so its tag is
    // cleared after lookup.
    this.container.setTag(null);
    setRootTag(root);
    // invalidateAll runs last, so the first bind happens only after every field is assigned.
    invalidateAll();
  }

}
