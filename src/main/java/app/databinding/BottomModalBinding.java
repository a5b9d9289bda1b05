/*
 * Concrete binding for the bottom modal layout. The public constructor maps the inflated tree into
 * a six-slot array: the root container is at slot 0 and the five id-mapped views are at slots 1 to
 * 5. The private constructor casts each slot into the base class fields. With no layout variables,
 * the dirty flag only tracks whether a rebind is pending, and executeBindings simply clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class BottomModalBinding extends BottomModalBaseBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bottom_modal_icon_image, 1);
        sViewsWithIds.put(R.id.bottom_modal_icon_image_text, 2);
        sViewsWithIds.put(R.id.bottom_modal_message_text, 3);
        sViewsWithIds.put(R.id.bottom_modal_action_button, 4);
        sViewsWithIds.put(R.id.bottom_modal_input_edit_text, 5);
    }
    private long mDirtyFlags = -1L;

    public BottomModalBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private BottomModalBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in base constructor order, not index order. Slot 4, the action button,
        // comes first, and slot 0 becomes modalContainer.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            );
        // modalContainer is the root view here, so its tag is cleared, and setRootTag then
        // attaches this binding to root.
        this.modalContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * Accepts any variable id and reports it as set without storing anything, since
     * executeBindings reads no variable.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
