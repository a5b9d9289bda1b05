/*
 * Wraps a layout that holds one RecyclerView under a ConstraintLayout root. mapBindings fills a
 * two-slot array, with the root in slot 0 and the RecyclerView, found through viewIds, in slot 1.
 * A TemplateViewModel arrives through setVariable or setTemplateViewModel and is kept in the
 * inherited field. executeBindings only takes and clears dirtyFlags.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.resourceids.Limits;
import io.crew.tasks.template.TemplateViewModel;

public class RecyclerBindingImpl extends RecyclerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // The RecyclerView goes to slot 1, matching the cast in the private constructor.
        viewIds.put(R.id.recycler, 1);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Every bit set at first, so a pass is pending before the first executeBindings; invalidateAll
     * then narrows this to 0x2.
     */
    private long dirtyFlags = -1;

    public RecyclerBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                                                 2, includedLayouts, viewIds));
    }

    private RecyclerBindingImpl(DataBindingComponent bindingComponent,
                                View root,
                                Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the root's lookup tag after mapBindings has used it, before setRootTag stores
        // this binding on the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only the id held in Limits.maxValue is accepted; other ids return false. A value of the
        // wrong type fails the cast.
        if (Limits.maxValue == variableId) {
            setTemplateViewModel((TemplateViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTemplateViewModel(@Nullable TemplateViewModel templateViewModel) {
        this.templateViewModel = templateViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldCount is 0, so there are no LiveData slots to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
