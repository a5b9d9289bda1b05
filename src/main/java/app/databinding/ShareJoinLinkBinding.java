/*
 * Binds a share-join-link layout: a LinearLayout root with an included header, a URL text and a
 * share button. The public constructor maps four slots (root 0, header 1, URL 2, button 3). The
 * private constructor gives the button and text to ButtonTextBinding and registers the header as a
 * contained binding. Every lifecycle call is forwarded to the header: invalidation, the
 * pending-bindings check, bind passes and the lifecycle owner. Because of this the header stays in
 * step with this binding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.R;

public class ShareJoinLinkBinding extends ButtonTextBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        // Four slots match the mapBindings size; the header layout included under the root (slot
        // 0) lands in slot 1.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0
                , new String[]{"header"}
                , new int[]{1}
                , new int[]{R.layout.header});
        sViewsWithIds = new android.util.SparseIntArray();
        // The plain view ids take slots 2 and 3, after the included header.
        sViewsWithIds.put(R.id.share_join_link_url, 2);
        sViewsWithIds.put(R.id.share_join_link_button, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @Nullable
    private final HeaderBinding2 header;

    public ShareJoinLinkBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ShareJoinLinkBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go to the superclass in the order 3, 2, which is the button and then the URL text,
        // to match its constructor.
        super(bindingComponent, root, 0
                , (android.widget.Button) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.header = (HeaderBinding2) bindings[1];
        // Registering the header as contained ties it to this binding, so it runs and updates as
        // part of this one.
        setContainedBinding(this.header);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs only after header is assigned, because invalidateAll calls into it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Invalidates the header too, so a full rebind here also refreshes the included layout.
        header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, so callers that wait on this binding
        // also wait for the header.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Accepts any id, stores nothing and returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        // With no expressions of its own, the pass clears the flag and then runs any pending
        // bindings in the header.
        executeBindingsOn(header);
    }
    // dirty flag
    private long dirtyFlags = 0xffffffffffffffffL;

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included header uses the same lifecycle owner as this binding.
        header.setLifecycleOwner(lifecycleOwner);
    }
}
