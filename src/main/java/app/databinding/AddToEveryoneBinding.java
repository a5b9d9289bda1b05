/*
 * Binds a vertical settings layout that has six views found by id and one included header binding,
 * and hands the views to the StatusSettingsBinding base. The public constructor walks the root
 * with mapBindings into an 8-slot array. The private constructor casts those slots, registers the
 * header as a contained binding, tags the root and marks everything dirty. After that,
 * executeBindings, hasPendingBindings, invalidateAll and setLifecycleOwner each forward to the
 * header too. No variables or observed fields are bound, so the dirty flag only records that a
 * rebind was asked for.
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
import androidx.lifecycle.LifecycleOwner;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.settings.StatusConfigurationLayout;

public class AddToEveryoneBinding extends StatusSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @Nullable
    private final HeaderBinding2 header;

    /**
     * Starts at -1 (all bits set), so a rebind is pending from construction on. executeBindings
     * clears it to 0 and invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    static {
        // Slot 0, the root LinearLayout, includes the header layout, whose binding lands in slot
        // 1. The size 8 matches the slot count given to mapBindings.
        includedLayouts = new ViewDataBinding.IncludedLayouts(8);
        includedLayouts.setIncludes(0, new String[] {"header"}, new int[] { 1 }, new int[] { R.layout.header });
        viewsWithIds = new SparseIntArray();
        // Views found by id fill slots 2 to 7, and the private constructor reads them back by
        // these same numbers. Changing a number here means changing the matching cast there.
        viewsWithIds.put(R.id.conversation_detail_add_to_everyone_layout_no_network_banner, 2);
        viewsWithIds.put(R.id.conversation_detail_add_to_everyone_layout_add_with_phone_number, 3);
        viewsWithIds.put(R.id.conversation_detail_add_to_everyone_layout_add_from_address_book, 4);
        viewsWithIds.put(R.id.conversation_detail_add_to_everyone_layout_bulk_add, 5);
        viewsWithIds.put(R.id.conversation_detail_add_to_everyone_layout_share_join_link, 6);
        viewsWithIds.put(R.id.conversation_detail_add_to_everyone_layout_add_using_qr, 7);
    }

    public AddToEveryoneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, includedLayouts, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Runs the header's own pending bindings in the same pass, since this binding has none of
        // its own.
        ViewDataBinding.executeBindingsOn(this.header);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included header counts as pending work for this binding too.
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 1L;
        }
        // Invalidates the header as well, then requestRebind schedules the next executeBindings.
        header.invalidateAll();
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

    private AddToEveryoneBinding(DataBindingComponent bindingComponent, View root_, Object [] bindings) {
        // The 0 is the local field count, so nothing is observed and onFieldChange has nothing to
        // handle. The slots are passed in the base constructor's parameter order, not in slot
        // order: slot 4 comes first and slot 6 last.
        super(bindingComponent, root_, 0
            , (StatusConfigurationLayout) bindings[4]
            , (StatusConfigurationLayout) bindings[7]
            , (StatusConfigurationLayout) bindings[3]
            , (StatusConfigurationLayout) bindings[5]
            , (TextView) bindings[2]
            , (StatusConfigurationLayout) bindings[6]
            );

        this.header = (HeaderBinding2) bindings[1];
        // Makes this binding the header's container, so rebind requests from the header reach this
        // binding.
        setContainedBinding(this.header);

        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag that mapBindings read from the root layout.
        this.rootLayout.setTag(null);
        // Stores this binding on root_ so it can be found from the view later.
        setRootTag(root_);
        // Marks this binding and the header dirty and schedules the first executeBindings.
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner){
        super.setLifecycleOwner(lifecycleOwner);
        this.header.setLifecycleOwner(lifecycleOwner);
    }

}
