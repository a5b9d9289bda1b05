/*
 * Maps the task template row's root and six views into AbstractProofHeaderBinding: the title,
 * proof, subtasks, unassigned and options texts, plus a MultiAvatarView2. It has no variables or
 * observed fields. The public constructor maps seven slots. The private one casts them by slot,
 * registers this binding on the root and calls invalidateAll, whose pass only zeroes the dirty
 * flag.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for view_item_tasks_template_item: no variables; its views are looked up once.
 */
public class ProofHeaderBinding extends AbstractProofHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so 6 ids need a size of 7.
        sViewsWithIds.put(R.id.task_title, 1);
        sViewsWithIds.put(R.id.proof, 2);
        sViewsWithIds.put(R.id.sub_tasks, 3);
        sViewsWithIds.put(R.id.unassigned, 4);
        sViewsWithIds.put(R.id.multi_avatar, 5);
        sViewsWithIds.put(R.id.options, 6);
    }
    // views
    @NonNull
    private final View mboundView0;

    public ProofHeaderBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root plus six ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ProofHeaderBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 5 is the only one cast to MultiAvatarView2 and the rest are TextViews, so the
        // multi_avatar id must stay at slot 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (io.crew.extendedui.avatar.MultiAvatarView2) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (View) bindings[0];
        // The root tag is cleared before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit, so invalidateAll sets it rather than OR-ing it in.
                mDirtyFlags = 0x1L;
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
        // Any variable id is reported as set, and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so every change returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
