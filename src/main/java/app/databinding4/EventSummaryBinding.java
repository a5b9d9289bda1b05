/*
 * Holds an event-summary layout's seventeen views, found by mapBindings and handed to
 * EventSummaryBindingBase, and binds no data to them. No variable or observed field is wired up:
 * setVariable returns true for any id without storing the value, onFieldChange always returns
 * false, and executeBindings only clears the dirty flag.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;


public class EventSummaryBinding extends EventSummaryBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        // All sixteen non-root views are located by resource id at indices 1 to 16; index 0 is the
        // root ConstraintLayout.
        viewIdToIndex.put(R.id.color_bar, 1);
        viewIdToIndex.put(R.id.title_date, 2);
        viewIdToIndex.put(R.id.title_time, 3);
        viewIdToIndex.put(R.id.title_Label, 4);
        viewIdToIndex.put(R.id.title, 5);
        viewIdToIndex.put(R.id.job_title_label, 6);
        viewIdToIndex.put(R.id.job_title, 7);
        viewIdToIndex.put(R.id.location_label, 8);
        viewIdToIndex.put(R.id.location_name, 9);
        viewIdToIndex.put(R.id.location_address, 10);
        viewIdToIndex.put(R.id.details_label, 11);
        viewIdToIndex.put(R.id.details, 12);
        viewIdToIndex.put(R.id.repeats_label, 13);
        viewIdToIndex.put(R.id.repeats, 14);
        viewIdToIndex.put(R.id.source_label, 15);
        viewIdToIndex.put(R.id.source, 16);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 marks work as pending until invalidateAll in the constructor sets it to 1.
     */
    private long dirtyFlags = -1L;

    public EventSummaryBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, includedLayouts,
                        viewIdToIndex));
    }

    private EventSummaryBinding(DataBindingComponent bindingComponent, View root,
                                Object[] bindings) {
        // The 0 means no observable slots, which is why onFieldChange has nothing to route.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[10], (TextView) bindings[8], (TextView) bindings[9], (TextView) bindings[14], (TextView) bindings[13], (TextView) bindings[16], (TextView) bindings[15], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[4], (TextView) bindings[3]);
        this.rootLayout = ((ConstraintLayout) bindings[0]);
        // Only the root layout's tag is reset here; setRootTag then links the root view to this
        // binding.
        this.rootLayout.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Reports success for every id, including ids this layout never declares, and stores
        // nothing.
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is all a bind does, so hasPendingBindings turns false after the
            // first pass.
            this.dirtyFlags = 0L;
        }
    }
}
