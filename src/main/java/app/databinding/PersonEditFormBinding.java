/*
 * Fills the form fields of CreateProfileBinding from a FrameLayout root and nine views found by
 * id, then tracks nothing but a dirty flag. The static table assigns slots 1 to 9, and the
 * constructor casts them to the types the superclass takes. invalidateAll, hasPendingBindings and
 * executeBindings only set, test and clear bit 0x1.
 */
package app.databinding;

import android.view.View;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.common.InputEditText;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for create_profile: no expressions; the views of CreateProfileBinding are looked up by id.
 */
public class PersonEditFormBinding extends CreateProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot numbers fix the argument order below. first_name_input is slot 1 and
        // last_name_input is slot 3, and both are cast to InputEditText, while avatar_image at
        // slot 2 between them is an ImageView.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.first_name_input, 1);
        sViewsWithIds.put(R.id.avatar_image, 2);
        sViewsWithIds.put(R.id.last_name_input, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.subtitle_text, 5);
        sViewsWithIds.put(R.id.description_text, 6);
        sViewsWithIds.put(R.id.save_button, 7);
        sViewsWithIds.put(R.id.error_text, 8);
        sViewsWithIds.put(R.id.hint_text, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public PersonEditFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: slot 0 for the root and slots 1 to 9 from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PersonEditFormBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (InputEditText) bindings[1]
            , (ImageView) bindings[2]
            , (InputEditText) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (Button) bindings[7]
            , (TextView) bindings[8]
            , (TextView) bindings[9]
            );
        // The root is cast to FrameLayout, so a layout whose top view is another type fails here
        // with ClassCastException.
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
            // There are no variables, yet every id is reported as set and nothing is kept.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The rebind only clears the flag; no view is updated.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
