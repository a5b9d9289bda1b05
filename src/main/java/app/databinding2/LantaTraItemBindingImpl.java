/*
 * Binds one LantaTraViewItem into view_item_calendar_always_on_item. The constructor maps the root
 * and the four views with ids into slots, then hands slots 1 to 4 to AbstractLantaTraItemBinding
 * as an ImageView, two TextViews and a CheckBox. setVariable or setItem store the item and set the
 * dirty bit, and executeBindings copies its title, description, checked state and image id onto
 * those views. A rebind is scheduled by invalidateAll in the constructor and again on every
 * setItem.
 */
package app.databinding2;

import com.garlelia.android.crew.R;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.lantatra.ImageBindingAdaptersKt;
import app.lantatra.LantaTraViewItem;
import app.resourceids.BR;

/**
 * Binding for view_item_calendar_always_on_item: no variables; the views with ids are looked up for AbstractLantaTraItemBinding's fields.
 */
public class LantaTraItemBindingImpl extends AbstractLantaTraItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers are image 1, title_text 2, description_text 3 and check_box 4, matching the
        // casts in the private constructor.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.title_text, 2);
        sViewsWithIds.put(R.id.description_text, 3);
        sViewsWithIds.put(R.id.check_box, 4);
    }
    // views
    @NonNull
    private final View mboundView0;

    public LantaTraItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root and the views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private LantaTraItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here must match the parent constructor's parameters: ImageView, TextView,
        // TextView, CheckBox.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (CheckBox) bindings[4]);
        this.mboundView0 = (View) bindings[0];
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
        // Only BR.item is accepted; any other id returns false and changes nothing. A value that
        // is not a LantaTraViewItem throws ClassCastException at the cast, while null passes
        // through to setItem.
        if (BR.item == variableId) {
            setItem((LantaTraViewItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable LantaTraViewItem item) {
        // mItem is written before the dirty bit is set, so the rebind that follows reads the new
        // item.
        this.mItem = item;
        synchronized(this) {
            // ORing keeps any bit already set; with only bit 0x1L in use, the flag ends as 0x1L
            // either way.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of the BR.item change before the rebind is requested.
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flag is copied and reset under the lock, so a setItem arriving while views are
            // being set raises the flag again and causes another pass instead of being lost.
            // Example: the flag is 0x1L, dirtyFlags becomes 1 and mDirtyFlags 0, and the test 1 &
            // 0x1L is nonzero.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LantaTraViewItem item = mItem;
        // The views show the current item; without one they are left as they are.
        if ((dirtyFlags & 0x1L) != 0 && item != null) {
            this.titleText.setText(item.getTitle());
            this.descriptionText.setText(item.getDescription());
            this.checkBox.setChecked(item.isChecked());
            // The image is set through ImageBindingAdaptersKt.setImagePublicId with the item's
            // public id, not through an ImageView setter.
            ImageBindingAdaptersKt.setImagePublicId(this.image, item.getImagePublicId());
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
