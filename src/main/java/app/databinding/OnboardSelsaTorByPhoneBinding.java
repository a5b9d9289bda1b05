/*
 * Binds an onboarding screen for adding coworkers by phone. It has eleven views under a
 * RelativeLayout root, among them a ScrollView, a RecyclerView of selections, a phone-number field
 * and two buttons, and all of them go to the InviteDialogBinding base. The public constructor maps
 * 12 slots, and the private one casts slots 1 to 11 in the base's parameter order. It then clears
 * the root's tag, stores the binding on it and requests the first rebind. Nothing is observed or
 * bound as a variable, so the binding lifecycle comes down to one dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.ui.common.PastEditText;

public class OnboardSelsaTorByPhoneBinding extends InviteDialogBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * -1 leaves the binding pending until executeBindings sets it to 0.
     */
    private long dirtyFlags = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        // Slots follow these puts from 1 to 11. Slot 1, the header, is later cast only to a plain
        // View.
        viewsWithIds.put(R.id.onboard_add_coworker_by_phone_header, 1);
        viewsWithIds.put(R.id.onboard_add_coworker_by_phone_support, 2);
        viewsWithIds.put(R.id.onboard_add_coworker_by_phone_content_layout, 3);
        viewsWithIds.put(R.id.subtitle, 4);
        viewsWithIds.put(R.id.onboard_add_coworker_by_phone_selections_rv, 5);
        viewsWithIds.put(R.id.onboard_add_coworker_by_phone_title_text_view, 6);
        viewsWithIds.put(R.id.onboard_add_coworker_by_phone_description_text_view, 7);
        viewsWithIds.put(R.id.onboard_add_coworker_by_phone_enter_phone_number, 8);
        viewsWithIds.put(R.id.onboard_add_coworker_by_phone_or_text_view, 9);
        viewsWithIds.put(R.id.onboard_add_coworker_by_phone_add_coworker, 10);
        viewsWithIds.put(R.id.onboard_add_coworker_by_phone_add_from_address_book, 11);
    }

    public OnboardSelsaTorByPhoneBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the root in slot 0 plus the eleven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, includedLayouts, viewsWithIds));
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

    private OnboardSelsaTorByPhoneBinding(DataBindingComponent bindingComponent, View root_, Object [] bindings) {
        // The casts follow the base's parameter order, not the slots: the add-coworker button in
        // slot 10 and the address-book button in slot 11 come first, while the subtitle in slot 4
        // comes last.
        super(bindingComponent, root_, 0
            , (Button) bindings[10]
            , (Button) bindings[11]
            , (ScrollView) bindings[3]
            , (TextView) bindings[7]
            , (PastEditText) bindings[8]
            , (View) bindings[1]
            , (TextView) bindings[9]
            , (RecyclerView) bindings[5]
            , (TextView) bindings[2]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            );

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        // Sets the flag to 1 and schedules the rebind that clears it.
        invalidateAll();
    }

}
