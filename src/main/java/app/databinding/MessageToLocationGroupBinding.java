/*
 * Binds an info card made of a header TextView, an avatar row with its text, and a footer
 * LinearLayout that includes a location-pin-with-count binding; all of these go to the
 * InfoCardBinding base. The constructors map six slots, register the include as contained, clear
 * the tags on the root and the footer, then invalidate everything. The include is watched as local
 * field 0 and sets bit 0x1 on a change, while invalidateAll uses 0x2. Rebinds, pending checks,
 * invalidation and the lifecycle owner are all forwarded to the include through the base field
 * header.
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

public class MessageToLocationGroupBinding extends InfoCardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    private long dirtyFlags = -1L;

    static {
        includedLayouts = new ViewDataBinding.IncludedLayouts(6);
        // The include sits inside slot 1, the LinearLayout that becomes footerContainer, and its
        // binding takes slot 2. The views found by id fill slots 3 to 5.
        includedLayouts.setIncludes(1, new String[] {"location_pin_with_count"}, new int[] { 2 }, new int[] { R.layout.location_pin_with_count });
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.message_to_location_group_header, 3);
        viewsWithIds.put(R.id.message_to_location_group_avatars_layout, 4);
        viewsWithIds.put(R.id.message_to_location_group_avatars_text, 5);
    }

    public MessageToLocationGroupBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, includedLayouts, viewsWithIds));
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
        // Here header is the pin binding, so its pending work runs in the same pass.
        ViewDataBinding.executeBindingsOn(this.header);
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (this.header.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full rebind, and onLocationPinChanged adds 0x1. Example: invalidateAll
            // and then a pin change give 0x3 until executeBindings.
            dirtyFlags = 2L;
        }
        this.header.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the pin include, and any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onLocationPinChanged((LocationPinWithCountBinding) object, fieldId);
        }
        return false;
    }

    private boolean onLocationPinChanged(LocationPinWithCountBinding locationPin, int fieldId) {
        // field id 0 stands for any change of the included binding
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private MessageToLocationGroupBinding(DataBindingComponent bindingComponent, View root_, Object [] bindings) {
        // The 1 is the observed field count, for the pin include at localFieldId 0. The base's
        // header field gets the pin binding from slot 2, while the header TextView from slot 3 is
        // passed separately.
        super(bindingComponent, root_, 1
            , (LocationPinWithCountBinding) bindings[2]
            , (LinearLayout) bindings[4]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            , (LinearLayout) bindings[1]
            );

        setContainedBinding(this.header);

        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // footerContainer holds the include and carries a tag from mapping, so that tag is cleared
        // as well as the root's.
        this.footerContainer.setTag(null);
        setRootTag(root_);
        invalidateAll();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner){
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner to the pin binding so it observes the same lifecycle.
        this.header.setLifecycleOwner(lifecycleOwner);
    }

}
