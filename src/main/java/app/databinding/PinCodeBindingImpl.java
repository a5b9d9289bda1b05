/*
 * Concrete binding for a PIN entry screen with a LinearLayout root, thirteen child views and no
 * variables or observed fields. mapBindings fills fourteen slots from viewIdMap, and the private
 * constructor passes slots 1 to 13 to PinCodeBinding in its own argument order. The rebind cycle
 * is only the dirtyFlags value: invalidateAll sets it to 1, executeBindings clears it and
 * hasPendingBindings checks it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public class PinCodeBindingImpl extends PinCodeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    @Nullable
    private static final SparseIntArray viewIdMap;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * -1 makes the binding pending from creation; the value is always read and written under the
     * instance lock.
     */
    private long dirtyFlags = -1L;

    public PinCodeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Fourteen slots: slot 0 is the root and slots 1 to 13 come from viewIdMap.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, includedLayouts, viewIdMap));
    }

    private PinCodeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order differs from slot order. For example, slot 13 (R.id.call) is cast to
        // Button as the second argument, and slot 12 (R.id.input) to EditText as the sixth.
        // Changing an index in the static block without updating the matching cast throws
        // ClassCastException at runtime.
        super(bindingComponent, root, 0, (TextView) bindings[1], (Button) bindings[13], (TextView) bindings[10],
                (TextView) bindings[6], (TextView) bindings[9], (EditText) bindings[12],
                (LinearLayout) bindings[5], (TextView) bindings[2], (TextView) bindings[7],
                (TextView) bindings[11], (TextView) bindings[4], (TextView) bindings[8],
                (TextView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the tag that mapBindings used to find the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Schedules the first executeBindings through requestRebind.
        invalidateAll();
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
            return dirtyFlags != 0L;
        }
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
        // The local field count is 0, so no field change can dirty this binding.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns true for every variableId and stores nothing.
        return true;
    }

    static {
        includedLayouts = null;
        viewIdMap = new SparseIntArray();
        viewIdMap.put(R.id.back, 1);
        viewIdMap.put(R.id.resend, 2);
        // Refers to the same R class as the other entries, by its fully qualified name.
        viewIdMap.put(com.garlelia.android.crew.R.id.title, 3);
        viewIdMap.put(R.id.subtitle, 4);
        // pin_container is slot 5 and is cast to LinearLayout; the six digit views follow in slots
        // 6 to 11.
        viewIdMap.put(R.id.pin_container, 5);
        viewIdMap.put(R.id.first, 6);
        viewIdMap.put(R.id.second, 7);
        viewIdMap.put(R.id.third, 8);
        viewIdMap.put(R.id.fourth, 9);
        viewIdMap.put(R.id.fifth, 10);
        viewIdMap.put(R.id.sixth, 11);
        viewIdMap.put(R.id.input, 12);
        viewIdMap.put(R.id.call, 13);
    }
}
