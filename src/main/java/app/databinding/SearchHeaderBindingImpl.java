/*
 * Binds search_header, which has no variables. The public constructor asks mapBindings for nine
 * slots: the root at 0 and the views with the eight ids in sViewsWithIds at 1 to 8. The private
 * constructor casts slots 1 to 8 and passes them to SearchHeaderBinding in index order, keeps the
 * root, tags it with this binding and marks it dirty. ShareCardBindingImpl builds one of these
 * over its own search header view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Binding for search_header: no variables; the views of SearchHeaderBinding are looked up by id.
 */
public class SearchHeaderBindingImpl extends SearchHeaderBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.search_header_back_button, 1);
        sViewsWithIds.put(R.id.search_header_empty_view, 2);
        sViewsWithIds.put(R.id.search_header_footer_container, 3);
        sViewsWithIds.put(R.id.search_header_primary_action_button, 4);
        // Slot 5 is the edit text: bindings[5] is cast to EditText and arrives as the fifth view
        // parameter, searchEditText.
        sViewsWithIds.put(R.id.search_header_edit_text, 5);
        sViewsWithIds.put(R.id.search_header_search_results, 6);
        sViewsWithIds.put(R.id.search_header_secondary_action_button, 7);
        sViewsWithIds.put(R.id.search_header_tertiary_action_button, 8);
    }
    // views
    @NonNull
    private final View mboundView0;

    public SearchHeaderBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root plus the 8 views looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SearchHeaderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.view.View) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (View) bindings[0];
        // Clears the root's tag before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings, which here only resets the flag.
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
        // No observable fields are tracked, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Once cleared, hasPendingBindings returns false until invalidateAll sets the flag again.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
