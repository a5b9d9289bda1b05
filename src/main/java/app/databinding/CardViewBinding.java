/*
 * Binds a card layout that has no variables. The public constructor maps the root tree into a
 * ten-slot array using the id table built in the static block, and the private constructor casts
 * those slots into the base class's view fields. One dirty bit is set on construction and again in
 * invalidateAll, and executeBindings only clears it, so hasPendingBindings stays true until the
 * first bind pass runs. setVariable accepts any id, and field changes are never observed.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class CardViewBinding extends CardBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each layout id to its slot in the bindings array. Slot 0 is the root, so these
        // indices run from 1 to 9 and the array size given to mapBindings must be 10.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.card_header_container, 1);
        sViewsWithIds.put(R.id.card_title, 2);
        sViewsWithIds.put(R.id.card_subtitle, 3);
        sViewsWithIds.put(R.id.card_content_container, 4);
        sViewsWithIds.put(R.id.card_expansion_container, 5);
        sViewsWithIds.put(R.id.card_footer_container, 6);
        sViewsWithIds.put(R.id.card_expand_button, 7);
        sViewsWithIds.put(R.id.card_secondary_action_button, 8);
        sViewsWithIds.put(R.id.card_primary_action_button, 9);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public CardViewBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CardViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable object is tracked. Slots are cast in the base
        // constructor's parameter order rather than numeric order; for example, slot 4
        // (card_content_container) comes first as a FrameLayout.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (com.garlelia.android.crew.ui.common.TypefacedToggleButton) bindings[7]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // The root is kept apart from the base fields. Its layout tag is cleared before setRootTag
        // stores this binding on the root view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only bit this class uses; any nonzero value keeps hasPendingBindings
                // true until executeBindings runs.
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
        // Stores nothing, and returns true for every id and value.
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
            // There are no views to update, so resetting the flags under the lock is the entire
            // bind pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
