/*
 * Binds a gold-star shout-out row whose ConstraintLayout root holds an avatar, a sender name, the
 * shout-out text and a date. The public constructor fills a five-slot array (root plus four ids)
 * through mapBindings, and the private constructor gives those views to the superclass. With no
 * variables or observed fields, a bind pass only clears the dirty flag. invalidateAll,
 * hasPendingBindings and executeBindings all read or write that flag under the instance lock.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class ProfileGoldStarShoutOutBinding extends AvatarThreeTextBinding {

    /**
     * There are no included layouts, so only the ids in sViewsWithIds are looked up.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, so the four ids take slots 1 to 4 and mapBindings needs 5 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.profile_gold_star_shout_out_avatar, 1);
        sViewsWithIds.put(R.id.profile_gold_star_shout_out_from_name, 2);
        sViewsWithIds.put(R.id.profile_gold_star_shout_out_text, 3);
        sViewsWithIds.put(R.id.profile_gold_star_shout_out_date, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ProfileGoldStarShoutOutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ProfileGoldStarShoutOutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass in the order 1, 4, 2, 3, which is avatar, date, sender name,
        // then text, to match its constructor; changing the order would silently wire the wrong
        // TextView.
        super(bindingComponent, root, 0
                , (io.crew.extendedui.avatar.AvatarImageView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[3]
        );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called after every field is set, so the first scheduled bind sees a fully built object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0 is the only flag in use; a non-zero value is what hasPendingBindings reports
            // as pending.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id, stores nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound from variables, so the pass only clears the flag.
            this.dirtyFlags = 0;
        }
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;
}
