/*
 * Binds the add-on settings layout: a root FrameLayout with one included header layout that has
 * its own binding, plus eleven plain views found by id. The public constructor lets mapBindings
 * fill a 13-slot array: slot 0 is the root, slot 1 the header binding, and slots 2 to 12 the
 * id-mapped views. The private constructor then hands those slots to the superclass. No variables
 * are bound; the dirty flags only track header changes and full invalidation, and executeBindings,
 * hasPendingBindings, invalidateAll and setLifecycleOwner each forward to the header binding as
 * well.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.R;

public class AddOnSettingsBinding extends AddOnSettingsActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes;

    static {
        // Thirteen slots match the count given to mapBindings; the header include sits under slot
        // 0, the root, and its binding lands in slot 1.
        includes = new ViewDataBinding.IncludedLayouts(13);
        includes.setIncludes(0, new String[]{"header"}, new int[]{1}, new int[]{R.layout.header});
    }

    @Nullable
    private static final SparseIntArray viewIds;

    static {
        // Each view id maps to its slot in the bindings array; slots 0 and 1 are already taken by
        // the root and the header include.
        viewIds = new SparseIntArray();
        viewIds.put(R.id.add_on_settings_activity_root_linear_layout, 2);
        viewIds.put(R.id.add_on_settings_header_layout, 3);
        viewIds.put(R.id.add_on_settings_header_image, 4);
        viewIds.put(R.id.add_on_settings_header_text, 5);
        viewIds.put(R.id.add_on_settings_activity_learn_more, 6);
        viewIds.put(R.id.overlay, 7);
        viewIds.put(R.id.uninstalled_container, 8);
        viewIds.put(R.id.uninstalled_title, 9);
        viewIds.put(R.id.uninstalled_action, 10);
        viewIds.put(R.id.uninstalled_footer, 11);
        viewIds.put(R.id.loading_indicator, 12);
    }

    // views
    @NonNull
    private final FrameLayout rootFrame;

    // runtime
    private long dirtyFlags = -1;

    public AddOnSettingsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, includes, viewIds));
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared before the header runs its pending bindings; nothing here reads them,
        // since this layout has no expressions of its own.
        synchronized (this) {
            this.dirtyFlags = 0;
        }
        executeBindingsOn(header);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending header rebind counts as pending here too, so the whole layout reads as out of
        // date until both are bound.
        if (header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // This layout has no variables, so any id is reported as set and nothing is stored.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the header binding, the single observed field counted by the 1 passed
        // to the superclass.
        switch (localFieldId) {
            case 0:
                return onHeaderChange((HeaderBinding2) object, fieldId);
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit; header changes use 0x1.
            dirtyFlags = 0x2L;
        }
        header.invalidateAll();
        requestRebind();
    }

    @SuppressWarnings("RedundantIfStatement")
    private boolean onHeaderChange(HeaderBinding2 Header, int fieldId) {
        // Only field id 0 from the header sets bit 0x1 and returns true so a rebind follows; other
        // ids return false.
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }

    private AddOnSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[6]
                , (android.widget.LinearLayout) bindings[2]
                , (HeaderBinding2) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.TextView) bindings[5]
                , (android.widget.ProgressBar) bindings[12]
                , (android.view.View) bindings[7]
                , (android.widget.Button) bindings[10]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.TextView) bindings[11]
                , (android.widget.TextView) bindings[9]
        );
        // This must come after super, which assigns the header field; it links the header binding
        // to this one as its parent.
        this.setContainedBinding(this.header);

        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        // Clears the tag mapBindings used to find the view so it is not left on it.
        this.rootFrame.setTag(null);

        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);

        // Marks everything dirty and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // The included header gets the same owner so its observers follow the same lifecycle.
        header.setLifecycleOwner(owner);
    }

}
