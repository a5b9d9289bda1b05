/*
 * Maps the search bar onto three slots, the root LinearLayout at 0, the icon at 1 and the text
 * field at 2, and hands the text field and icon to the base constructor. The fragment binding
 * registers this as a child, invalidates it with itself and runs it through executeBindingsOn. Its
 * own dirtyFlags is set by invalidateAll and cleared by executeBindings, which writes no view
 * because there are no variables.
 */
package app.goldstar.databinding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class GoldStarRecipientSearchBindingImpl extends GoldStarRecipientSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The icon takes slot 1 and the text field slot 2.
        sViewsWithIds.put(R.id.search_icon, 1);
        sViewsWithIds.put(R.id.search, 2);
    }
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;
    public GoldStarRecipientSearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root plus the two ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private GoldStarRecipientSearchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The field comes from bindings[2] and the icon from bindings[1], the reverse of slot
        // order. Swapping them would make the casts throw ClassCastException.
        super(bindingComponent, root, 0
            , (EditText) bindings[2]
            , (TextView) bindings[1]
            );
        // The root must be a LinearLayout or the cast fails.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit stands for a full rebind. The fragment binding's hasPendingBindings also
                // reads it through this class.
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
        // Nothing is observed here, so only invalidateAll, including the one from the fragment
        // binding, marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
