/*
 * Concrete binding for a layout with no binding expressions. It finds the root FrameLayout and the
 * text_template text view and passes that view to TextRowBinding; after that it only tracks
 * whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class TextTemplateBinding extends TextRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;

        // text_template is looked up by id and placed in slot 1, while slot 0 holds the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.text_template, 1);
    }

    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Starts with all bits set, so a rebind is pending until the first pass; the constructor's
     * invalidateAll narrows the mask to 0x1.
     */
    private long dirtyFlags = -1L;


    public TextTemplateBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        2,
                        sIncludes, 
                        sViewsWithIds));
    }

    private TextTemplateBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        super(
                bindingComponent,
                root,
                0
                , (TextView) bindings[1]);

        this.rootLayout = (FrameLayout) bindings[0];
        // The root's tag is cleared after mapBindings has read it, before setRootTag stores this
        // binding on the root.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Stores nothing, yet reports every id as set.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // not used
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // A pass only clears the flags, since no view value depends on any variable.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
