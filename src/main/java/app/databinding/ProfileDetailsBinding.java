/*
 * Binds a ConstraintLayout root holding an icon and a text view, both TextViews, with no variables
 * or expressions. mapBindings fills three slots (root, icon, text), and the private constructor
 * passes slots 1 and 2 to the superclass. The dirty flags only show whether the first bind is
 * still pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class ProfileDetailsBinding extends ProfileDetailWebItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // Slot 1 is the icon and slot 2 the text; the constructor casts the icon to TextView.
        viewIds.put(R.id.profile_details_item_icon, 1);
        viewIds.put(R.id.profile_details_item_text, 2);
    }

    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // runtime
    private long dirtyFlags = -1;

    public ProfileDetailsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        // There are no bound expressions, so executing only clears the flags and ends the pending
        // state.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id without storing anything.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private ProfileDetailsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the mapping tag; setRootTag then stores this binding on the root.
        this.rootLayout.setTag(null);

        setRootTag(root);

        // Schedules the first bind.
        invalidateAll();
    }
}
