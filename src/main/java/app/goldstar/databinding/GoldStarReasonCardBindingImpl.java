/*
 * Maps the reason card layout onto seven slots, the root RelativeLayout at 0 and six child views
 * at 1 to 6, and hands the six to the base constructor. dirtyFlags is the only state:
 * invalidateAll sets it and executeBindings clears it. Since the layout has no variables and no
 * observed fields, executeBindings binds nothing to any view.
 */
package app.goldstar.databinding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class GoldStarReasonCardBindingImpl extends GoldStarReasonCardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow these put calls, not the order of the base constructor's parameters.
        // For example, the entry image layout is slot 3 while the entry image is slot 4.
        sViewsWithIds.put(R.id.gold_star_reason_card, 1);
        sViewsWithIds.put(R.id.gold_star_reason_card_rays, 2);
        sViewsWithIds.put(R.id.gold_star_reason_entry_image_layout, 3);
        sViewsWithIds.put(R.id.gold_star_reason_entry_image, 4);
        sViewsWithIds.put(R.id.gold_star_reason_entry_text, 5);
        sViewsWithIds.put(R.id.gold_star_reason_form, 6);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    private long dirtyFlags = -1L;
    public GoldStarReasonCardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots are needed: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private GoldStarReasonCardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The entry image is passed from bindings[4] ahead of its layout from bindings[3].
        // Swapping them would make the casts throw ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (ImageView) bindings[2]
            , (ImageView) bindings[4]
            , (RelativeLayout) bindings[3]
            , (TextView) bindings[5]
            , (EditText) bindings[6]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on the root view.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for a full rebind.
                dirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
          return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are observed, so only invalidateAll ever makes this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
