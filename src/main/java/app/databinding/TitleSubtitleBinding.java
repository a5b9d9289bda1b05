/*
 * Binds a LinearLayout root with a title TextView and a subtitle TextView, and hands both to the
 * TitleDescriptionBinding base. The constructors map three slots, clear the root's tag, store the
 * binding on the root and request the first rebind. There are no variables or observed fields, so
 * the other methods just set, clear or test the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garlelia.android.crew.R;

public class TitleSubtitleBinding extends TitleDescriptionBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * -1 means pending until the first executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        // The title takes slot 1 and the subtitle slot 2. The fully qualified R is the same class
        // as the imported one.
        viewsWithIds.put(R.id.title, 1);
        viewsWithIds.put(com.garlelia.android.crew.R.id.subtitle, 2);
    }

    public TitleSubtitleBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root, the title and the subtitle.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includedLayouts, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0 ? true : false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    private TitleSubtitleBinding(DataBindingComponent bindingComponent, View root_, Object [] bindings) {
        // The superclass takes the title first and then the subtitle, so slots 1 and 2 are passed
        // in that order.
        super(bindingComponent, root_, 0
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        // Schedules the first rebind, so hasPendingBindings is true until it runs.
        invalidateAll();
    }

}
