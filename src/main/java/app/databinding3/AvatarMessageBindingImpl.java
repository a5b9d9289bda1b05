/*
 * Concrete binding for the avatar message row that only maps views. Four children are found by id,
 * the ConstraintLayout root by its tag, and no variable or LiveData is bound. invalidateAll sets
 * bit 0x1, and executeBindings clears it without touching any view.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class AvatarMessageBindingImpl extends AvatarMessageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The slot numbers feed the private constructor; title sits in slot 3 and message in slot
        // 4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.avatar, 1);
        sViewsWithIds.put(R.id.created_by_name, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.message, 4);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    private long dirtyFlags = -1L;

    public AvatarMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Five slots: the tagged root at 0 plus the four views mapped by id.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 5,
                sIncludes, sViewsWithIds));
    }

    private AvatarMessageBindingImpl(DataBindingComponent bindingComponent, View view,
                                 Object[] bindings) {
        // The views are passed in the superclass parameter order, so message (slot 4) comes before
        // title (slot 3).
        super(bindingComponent, view, 0
                , (io.crew.extendedui.avatar.AvatarImageView2) bindings[1]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's binding tag after mapping.
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is reported as set and nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No field is observed, so change reports are always declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        // The only pending work is the invalidate bit, which is dropped here.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
