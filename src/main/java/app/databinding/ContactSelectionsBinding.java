/*
 * Binds a phone-number invite layout of ten views under a RelativeLayout root, resolving each by
 * id once and passing them to the InvitePhoneNumberBinding base. The public constructor maps the
 * root into 11 slots. The private constructor casts slots 1 to 10 in the base's parameter order,
 * clears the root's tag, stores the binding on it and requests the first rebind. There are no
 * variables, observed fields or includes, so the binding methods only set, clear or test a single
 * dirty flag.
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

public class ContactSelectionsBinding extends InvitePhoneNumberBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewsWithIds;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    /**
     * -1 keeps the binding pending until executeBindings clears it; invalidateAll sets it back to
     * 1.
     */
    private long dirtyFlags = -1L;

    static {
        viewsWithIds = new SparseIntArray();
        // The fully qualified R is the same class as the imported R. Each id gets its own slot,
        // from 1 to 10.
        viewsWithIds.put(com.garlelia.android.crew.R.id.container, 1);
        viewsWithIds.put(R.id.done, 2);
        viewsWithIds.put(R.id.selections, 3);
        viewsWithIds.put(com.garlelia.android.crew.R.id.title, 4);
        viewsWithIds.put(R.id.subtitle, 5);
        viewsWithIds.put(R.id.phone_number, 6);
        viewsWithIds.put(R.id.text_separator, 7);
        viewsWithIds.put(R.id.submit, 8);
        viewsWithIds.put(R.id.address_book, 9);
        viewsWithIds.put(R.id.support, 10);
    }

    public ContactSelectionsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 counts the root in slot 0 plus the ten views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, includedLayouts, viewsWithIds));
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

    private ContactSelectionsBinding(DataBindingComponent bindingComponent, View root_, Object [] bindings) {
        // The order follows the base constructor, not the slots: address_book in slot 9 comes
        // first and title in slot 4 comes last. Check slot numbers against viewsWithIds rather
        // than reading them in sequence.
        super(bindingComponent, root_, 0
            , (Button) bindings[9]
            , (ScrollView) bindings[1]
            , (TextView) bindings[2]
            , (PastEditText) bindings[6]
            , (RecyclerView) bindings[3]
            , (Button) bindings[8]
            , (TextView) bindings[5]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[4]
            );

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root_);
        // Schedules the first executeBindings, which only resets the flag.
        invalidateAll();
    }

}
