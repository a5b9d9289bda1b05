/*
 * Builds a PdfViewBinding for the preview screen. mapBindings fills a 13-slot array with the root
 * and the twelve id-tagged views, and the private constructor casts each slot to the type its base
 * class parameter expects, in the base class's parameter order. The binding then tags the root and
 * schedules one rebind. With no variables, that rebind only clears a dirty flag.
 */
package app.databinding5;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for preview_fragment: no variables; its views are looked up once.
 */
public class PdfViewBindingImpl extends PdfViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so 12 ids need a size of 13.
        sViewsWithIds.put(R.id.progress, 1);
        sViewsWithIds.put(R.id.document_details_layout, 2);
        sViewsWithIds.put(R.id.document_name, 3);
        sViewsWithIds.put(R.id.document_type, 4);
        sViewsWithIds.put(R.id.image_view, 5);
        sViewsWithIds.put(R.id.text_view_container, 6);
        sViewsWithIds.put(R.id.text_view, 7);
        sViewsWithIds.put(R.id.video_player, 8);
        sViewsWithIds.put(R.id.pdf_nav_buttons, 9);
        sViewsWithIds.put(R.id.pdf_previous_button, 10);
        sViewsWithIds.put(R.id.pdf_page_label, 11);
        sViewsWithIds.put(R.id.pdf_next_button, 12);
    }
    // views
    @NonNull
    private final View mboundView0;

    public PdfViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the root slot plus the highest slot, 12, that sViewsWithIds assigns.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PdfViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are picked by sViewsWithIds, not in sequence. For example, the sixth argument,
        // pdfNextButton, comes from slot 12 (pdf_next_button); the eighth, pdfPreviousButton, from
        // slot 10; and progress, the ninth, from slot 1. When adding a view, give it a new slot
        // and pass that slot at its parameter's position.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (android.widget.Button) bindings[10]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ScrollView) bindings[6]
            , (com.google.android.exoplayer2.ui.StyledPlayerView) bindings[8]
            );
        this.mboundView0 = (View) bindings[0];
        // Clears the root's tag so that setRootTag can store this binding on the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is set; it replaces the all-ones starting flag with 0x1L and
        // schedules a rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is accepted and nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound to the twelve views here; a rebind only resets the flag.
            mDirtyFlags = 0;
        }
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
