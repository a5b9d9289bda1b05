/*
 * Binds a leaderboard header entry for LeaderboardHeaderEntryBinding. The avatar, name text, rank
 * layout, score text and entry layout are found by id into slots 1 to 5 and passed to the
 * superclass in that order. The root FrameLayout's tag is cleared and replaced with this binding.
 * No data is bound, so the dirty flag raised in the constructor is the only thing a rebind
 * touches.
 */
package app.databinding;

import android.view.View;

import android.widget.LinearLayout;
import android.widget.TextView;
import com.garlelia.android.crew.R;
import io.crew.extendedui.avatar.AvatarImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for leaderboard_header_entry: no expressions; the views of LeaderboardHeaderEntryBinding are looked up by id.
 */
public class RankStarsBinding extends LeaderboardHeaderEntryBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These slot numbers set the bindings indices read in the constructor; changing one means
        // changing the matching cast.
        sViewsWithIds.put(R.id.avatar_image, 1);
        sViewsWithIds.put(R.id.name_text, 2);
        sViewsWithIds.put(R.id.rank_layout, 3);
        sViewsWithIds.put(R.id.score_text, 4);
        sViewsWithIds.put(R.id.entry_layout, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public RankStarsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private RankStarsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 must hold an AvatarImageView, and slots 3 and 5 must hold LinearLayouts. The text
        // views at 2 and 4 share a type, so exchanging them would compile and run but put the name
        // and the score in each other's place.
        super(bindingComponent, root, 0
            , (AvatarImageView) bindings[1]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (TextView) bindings[4]
            , (LinearLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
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
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
