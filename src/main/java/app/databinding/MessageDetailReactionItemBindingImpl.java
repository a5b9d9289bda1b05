/*
 * Binds a reaction item: a root LinearLayout with an image view and a text view found by id, and
 * no variables. mapBindings fills three slots (root, image, text), and the private constructor
 * passes slots 1 and 2 to the superclass. The dirty flags only track whether the first bind is
 * still due.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class MessageDetailReactionItemBindingImpl extends MessageDetailReactionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    @Nullable
    private static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        // textView uses the fully qualified R, which is the same class as the imported one.
        viewIds.put(R.id.imageView, 1);
        viewIds.put(com.garlelia.android.crew.R.id.textView, 2);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;

    // runtime
    private long dirtyFlags = -1;

    public MessageDetailReactionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Without expressions, a bind only clears the flags.
            this.dirtyFlags = 0;
        }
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id and stores nothing.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the single invalidation bit.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    private MessageDetailReactionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping tag so it is not left on the root; setRootTag then stores this
        // binding there.
        this.rootLayout.setTag(null);

        setRootTag(root);

        // Schedules the first bind.
        invalidateAll();
    }
}
