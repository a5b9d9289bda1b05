/*
 * Binds the task detail layout: a ConstraintLayout root holding eleven views found by id, among
 * them the title, status, due date, assignees, an avatar group, an assign button and a separator.
 * The constructor maps them into a twelve-slot array and forwards them to TaskDetailBindingBase.
 * Afterwards the binding only tracks a dirty flag, since setVariable stores nothing and no fields
 * are observed.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import io.crew.extendedui.avatar.MultiAvatarView2;

public class TaskDetailBinding extends TaskDetailBindingBase  {
  private static final ViewDataBinding.IncludedLayouts includes = null;

  private static final SparseIntArray viewIds;

  static {
    viewIds = new SparseIntArray();
    viewIds.put(R.id.task_status, 1);
    viewIds.put(R.id.task_title, 2);
    viewIds.put(R.id.due_date, 3);
    viewIds.put(R.id.proof, 4);
    viewIds.put(R.id.assignees, 5);
    viewIds.put(R.id.you_are_assigned, 6);
    viewIds.put(R.id.created_by_you, 7);
    viewIds.put(R.id.sub_tasks, 8);
    viewIds.put(R.id.multi_avatar, 9);
    viewIds.put(R.id.assign_task_button, 10);
    // Slots 1 to 11 for ids and slot 0 for the root give the count of 12.
    viewIds.put(R.id.separator, 11);
  }

  private final ConstraintLayout rootLayout;

  private long dirtyFlags = -1L;

  public TaskDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includes, viewIds));
  }

  // variables //

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    return true;
  }

  // executeBindings //

  @Override
  protected void executeBindings() {
    synchronized (this) {
      this.dirtyFlags = 0;
    }
  }

  // hasPendingBindings //

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  // invalidateAll //

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 0x1l;
    }
    requestRebind();
  }

  @Override
  protected boolean onFieldChange(int index, Object view, int which) {
    return false;
  }

  private TaskDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The order is alphabetical by id, not by slot: assign_task_button (10, a Button), assignees
    // (5), created_by_you (7), due_date (3), multi_avatar (9), proof (4), separator (11, a plain
    // View), sub_tasks (8), task_status (1), task_title (2), you_are_assigned (6). Moving an id to
    // another slot means changing both viewIds and this list.
    super(bindingComponent, root, 0
        , (Button) bindings[10]
        , (TextView) bindings[5]
        , (TextView) bindings[7]
        , (TextView) bindings[3]
        , (MultiAvatarView2) bindings[9]
        , (TextView) bindings[4]
        , (android.view.View) bindings[11]
        , (TextView) bindings[8]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[6]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

}
