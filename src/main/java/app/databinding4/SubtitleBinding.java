/*
 * Binds a layout whose FrameLayout root holds the TextView with id R.id.tv_subtitle, mapped to
 * slot 1 and passed up as subtitle. It tracks no observable fields and ignores variables. Binding
 * therefore only moves dirtyFlags between 1 after invalidateAll and 0 after executeBindings.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class SubtitleBinding extends SubtitleBaseBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    private static final SparseIntArray viewIds;

    static
    {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.tv_subtitle, 1);
    }

    /**
     * This field shares its name with the constructor parameter root; inside the private
     * constructor, the bare name means the parameter.
     */
    @NonNull
    private final FrameLayout root;

    private long dirtyFlags = -1L;

    public SubtitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the subtitle at 1.
        this(
                bindingComponent,
                root,
                mapBindings(bindingComponent, root, 2, includedLayouts, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    private SubtitleBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
        );
        this.root = (FrameLayout) bindings[0];
        this.root.setTag(null);
        // setRootTag receives the View parameter, not the FrameLayout field assigned just above.
        setRootTag(root);
        invalidateAll();
    }

}
