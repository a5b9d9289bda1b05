/*
 * Builds the frequency header holder, which copies the option title of a FrequencyHeader into its
 * TextView. setTitleModel stores the model, raises bit 0x1 and requests a rebind; invalidateAll
 * raises bit 0x2. executeBindings takes and clears the bits under the lock and writes the text
 * when either bit was set. The model cannot be passed through setVariable, which rejects every id.
 */
package app.recurrence.databinding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the frequency header row: the title shows the selected frequency label of titleModel. Slot 0 is the root, the looked-up views follow in field order.
 */
public class RecurrenceTitleBindingImpl extends RecurrenceTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1, cast to TextView by the constructor.
        sViewsWithIds.put(R.id.title, 1);
    }
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * -1 marks everything pending until invalidateAll sets 0x2.
     */
    private long dirtyFlags = -1L;

    public RecurrenceTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 2: the root at slot 0, title at slot 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private RecurrenceTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate-all bit; 0x1 is kept for titleModel changes.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // No BR id is declared for titleModel; it is set through setTitleModel.
        variableSet = false;
        return variableSet;
    }

    @Override
    public void setTitleModel(@Nullable app.resources3.RecurrenceViewItem.FrequencyHeader titleModel) {
        this.mTitleModel = titleModel;
        synchronized(this) {
            // The OR keeps an earlier 0x2, so a set right after construction leaves 0x3.
            dirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read once into a local so the whole pass uses a single model even if the setter runs
        // meanwhile.
        app.resources3.RecurrenceViewItem.FrequencyHeader titleModel = mTitleModel;
        // Stays null when titleModel is null, so the title is cleared rather than keeping an old
        // label.
        java.lang.String optionTitle = null;
        // Right after construction the flags are 0x2; setTitleModel makes them 0x3; since 0x3 &
        // 0x3 is non-zero the text is written. With flags at 0 the view is left alone.
        if ((dirtyFlags & 0x3L) != 0) {
            if (titleModel != null) {
                // read titleModel.optionTitle
                optionTitle = titleModel.getOptionTitle();
            }
            // The adapter compares the new text with the current one before calling setText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, optionTitle);
        }
    }
}
