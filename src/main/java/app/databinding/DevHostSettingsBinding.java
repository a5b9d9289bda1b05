/*
 * Binds a form layout made of a name label, three host text inputs and cancel and OK buttons to
 * the ComposeFormBinding fields. The seven-slot array puts the root LinearLayout at 0 and the id'd
 * views at 1 to 6; the constructor hands them to the parent in the parent's parameter order and
 * clears the root's tag through the inherited container field. With no variables or observed
 * fields, the one dirty bit only records that the initial or a requested rebind is still pending.
 */
package app.databinding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class DevHostSettingsBinding extends ComposeFormBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(com.garlelia.android.crew.R.id.dev_name_text, 1);
        sparseIntArray.put(com.garlelia.android.crew.R.id.api_host_text, 2);
        sparseIntArray.put(com.garlelia.android.crew.R.id.socket_host_text, 3);
        sparseIntArray.put(com.garlelia.android.crew.R.id.web_host_text, 4);
        sparseIntArray.put(com.garlelia.android.crew.R.id.cancel_button, 5);
        sparseIntArray.put(com.garlelia.android.crew.R.id.ok_button, 6);
    }

    public DevHostSettingsBinding(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // 7 is one slot for the root plus six id'd views.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 7, includes, viewsWithIds));
    }

    private DevHostSettingsBinding(DataBindingComponent dataBindingComponent, View view, Object[] objArr) {
        // Slots do not follow parameter order: the second view argument is slot 5, the cancel
        // button, and the root from slot 0 is passed third and stored as container. Changing a
        // slot number in the static table without changing these indices would put the wrong view
        // into a field.
        super(dataBindingComponent, view, 0, (EditText) objArr[2], (Button) objArr[5], (LinearLayout) objArr[0], (TextView) objArr[1], (Button) objArr[6], (EditText) objArr[3], (EditText) objArr[4]);
        this.mDirtyFlags = -1L;
        // container was assigned by the super call above, so it already refers to the root here.
        this.container.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        synchronized (this) {
            // Nothing is bound; clearing the mask is the whole rebind.
            this.mDirtyFlags = 0L;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Ignores every variable and reports true.
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so no change triggers a rebind.
        return false;
    }
}
