/*
 * Binds onboard_create_organization by finding the organization name input, submit button, error
 * message and join button by id, and passing them to the OnboardCreateOrganizationBinding
 * constructor. mapBindings fills five slots, with the root at 0 and the four views at 1 to 4. The
 * private constructor forwards the slots in order, clears the root's tag and attaches the binding
 * to the root. The layout has no variables or expressions, so rebinding only clears the dirty flag
 * that invalidateAll set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for onboard_create_organization: no variables; the name input, the submit and join
 * buttons and the error message are looked up by id.
 */
public class NameInputBinding extends OnboardCreateOrganizationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot numbers follow the parameter order of the OnboardCreateOrganizationBinding
        // constructor: organizationNameInput, submitButton, errorMessage, joinButton.
        sViewsWithIds.put(com.garlelia.android.crew.R.id.organization_name_input, 1);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.submit_button, 2);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.error_message, 3);
        sViewsWithIds.put(com.garlelia.android.crew.R.id.join_button, 4);
    }
    // views
    @NonNull
    private final View mboundView0;

    public NameInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root and the four views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private NameInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2 and 4 are both Buttons. Swapping them would still compile and cast, but
        // submitButton and joinButton would each receive the other's view.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[1]
            , (android.widget.Button) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        // The root is kept as a plain View, so any root type is accepted.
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
            // The flag stays nonzero until the rebind scheduled by invalidateAll has run.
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
        // There are no expressions, so a rebind only marks the binding clean.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
