/*
 * Keeps the proof screen in step with a TaskProofViewModel. setVariable stores the view model and
 * asks for a rebind, and executeBindings re-registers observers on five of its LiveData values and
 * copies their current values into the views. A change to any of them reaches onFieldChange, whose
 * true result schedules another pass. The title also flows back from the input through a
 * TextWatcher, and each direction writes only when the values differ.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;
import app.resourceids.BR;
import io.crew.tasks.proof.TaskProofViewModel;

/**
 * Binding for fragment_tasks_proof_provider: viewModel's instructions (text), its text proof (title, edited both
 * ways, shown when the task asks one), the photo part shown when the task asks a photo (imageProof) and Submit enabled
 * per canSubmit; its views are looked up once.
 */
public class ProofUploadBinding extends AbstractProofUploadBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 0 is the root, so 7 ids need a size of 8.
        sViewsWithIds.put(R.id.upload_image, 1);
        sViewsWithIds.put(R.id.image_preview, 2);
        sViewsWithIds.put(R.id.image_remove, 3);
        sViewsWithIds.put(R.id.submit_button, 4);
        sViewsWithIds.put(R.id.instructions, 5);
        sViewsWithIds.put(R.id.input, 6);
        sViewsWithIds.put(R.id.image_proof, 7);
    }
    // views
    @NonNull
    private final View mboundView0;
    private final TextView instructions;
    private final EditText input;
    private final View imageProof;
    /**
     * Set only by setVariable. While it is null, executeBindings drops all five observers and
     * leaves the views untouched.
     */
    private TaskProofViewModel mViewModel;

    public ProofUploadBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ProofUploadBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // local fields: 0 text, 1 title, 2 textProof, 3 canSubmit, 4 imageProof
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Button) bindings[4]
            );
        // The root's layout tag is cleared so the root is not taken for an unbound layout again;
        // setRootTag below then ties this binding to the root.
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.instructions = (TextView) bindings[5];
        this.input = (EditText) bindings[6];
        this.imageProof = (View) bindings[7];
        // the field's changes go back into viewModel.title
        this.input.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            // mViewModel is read once into a local, so the null check and the write use the same
            // object. Equal text is skipped: when executeBindings calls input.setText(title), the
            // watcher fires with the same string and writes nothing back.
            @Override public void afterTextChanged(Editable s) {
                TaskProofViewModel viewModel = mViewModel;
                if (viewModel != null && !s.toString().equals(viewModel.getTitle().getValue())) viewModel.getTitle().setValue(s.toString());
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces the all-ones start value with a single bit, so hasPendingBindings
                // stays true until executeBindings clears it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any other id returns false, which tells the caller this binding has no such variable. A
        // value of the wrong type throws ClassCastException at the cast.
        if (BR.viewModel != variableId) return false;
        mViewModel = (TaskProofViewModel) variable;
        synchronized(this) {
                mDirtyFlags |= 0x10L;
        }
        requestRebind();
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
                // Sets the bit of the slot that changed; for example, canSubmit in slot 3 sets
                // 0x8. Returning true lets the library schedule a rebind, and the pass refreshes
                // every view whichever bit is set.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Flags are cleared first, so a change that arrives while the views are being set
            // marks the binding dirty again and is not lost.
            mDirtyFlags = 0;
        }
        TaskProofViewModel viewModel = mViewModel;
        // Each call moves the observer of one slot to the current view model's LiveData, and
        // passing null drops the old observer, so a replaced view model stops driving the views.
        updateLiveDataRegistration(0, viewModel != null ? viewModel.getText() : null);
        updateLiveDataRegistration(1, viewModel != null ? viewModel.getTitle() : null);
        updateLiveDataRegistration(2, viewModel != null ? viewModel.getTextProof() : null);
        updateLiveDataRegistration(3, viewModel != null ? viewModel.getCanSubmit() : null);
        updateLiveDataRegistration(4, viewModel != null ? viewModel.getImageProof() : null);
        if (viewModel == null) return;
        instructions.setText(viewModel.getText().getValue());
        String title = viewModel.getTitle().getValue();
        // A null title leaves the field as typed. Equal text is not set again, so the cursor stays
        // put; for example, title "Fence" with field "Fence" skips setText.
        if (title != null && !title.equals(input.getText().toString())) input.setText(title);
        // safeUnbox turns a null Boolean into false, so until textProof, imageProof or canSubmit
        // has a value the input and photo part are gone and Submit is disabled.
        input.setVisibility(safeUnbox(viewModel.getTextProof().getValue()) ? View.VISIBLE : View.GONE);
        imageProof.setVisibility(safeUnbox(viewModel.getImageProof().getValue()) ? View.VISIBLE : View.GONE);
        submitButton.setEnabled(safeUnbox(viewModel.getCanSubmit().getValue()));
    }
    // dirty flag; 0x1L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
