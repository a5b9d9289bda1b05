/*
 * Binds the proof detail form to a ProofViewModel in both directions: the instructions input and
 * proof.description are kept equal, and the action label follows proof.buttonLabel. setProof
 * stores the model and requests a rebind. executeBindings then re-registers both LiveData objects
 * as local fields 0 and 1 and copies their values to the views. Edits flow back through a
 * TextWatcher, and equality checks on each side stop a change from echoing between the input and
 * the LiveData.
 */
package app.databinding3;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.textfield.TextInputEditText;

import io.crew.tasks.proof.ProofViewModel;

/**
 * Binding for fragment_tasks_proof_detail (the type ProofDetailFragment inflates it as): the instructions
 * input edits proof.description both ways, the action (labelText) shows proof.buttonLabel; hintText is the
 * input's heading.
 */
public class ProofInputBinding extends ProofInputBindingBase {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * With no id map, mapBindings fills slots 1 to 3 from the views' binding tags, which is why
     * each of those tags is cleared below.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final View mboundView0;

    public ProofInputBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // slots: the root, hintText, proofInput, labelText
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ProofInputBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // local fields: 0 proof.description, 1 proof.buttonLabel
        super(bindingComponent, root, 2, (TextInputEditText) bindings[2], (TextView) bindings[3], (TextView) bindings[1]);
        this.mboundView0 = (View) bindings[0];
        this.mboundView0.setTag(null);
        this.hintText.setTag(null);
        this.proofInput.setTag(null);
        this.labelText.setTag(null);
        // the input's changes go back into proof.description
        this.proofInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override public void afterTextChanged(Editable s) {
                ProofViewModel proof = mProof;
                // Skipping an equal value ends the loop: typing "a" sets description to "a", that
                // change reruns executeBindings, and the pass finds the input already reads "a"
                // and leaves it alone.
                if (proof != null && !s.toString().equals(proof.getDescription().getValue())) proof.getDescription().setValue(s.toString());
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setProof(@Nullable ProofViewModel proof) {
        this.mProof = proof;
        synchronized(this) {
                // Bit 0x4 marks a new model; onFieldChange uses 0x1 and 0x2, and invalidateAll
                // uses 0x8.
                mDirtyFlags |= 0x4L;
        }
        super.requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        // no BR id names the variable: the fragment sets it through setProof
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized(this) {
                // Local field 0 sets 0x1 and field 1 sets 0x2; any field id is accepted.
                mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Cleared before reading, so a change that arrives mid-pass sets a bit again and
            // schedules another pass.
            mDirtyFlags = 0;
        }
        ProofViewModel proof = mProof;
        LiveData<String> description = proof != null ? proof.getDescription() : null;
        LiveData<String> label = proof != null ? proof.getButtonLabel() : null;
        // Swapping the observed LiveData keeps fields 0 and 1 on the current model, and a null
        // model unregisters both. LiveData changes reach onFieldChange only while a lifecycle
        // owner is set.
        updateLiveDataRegistration(0, description);
        updateLiveDataRegistration(1, label);
        String text = description != null ? description.getValue() : null;
        // setText is skipped when the input already shows the value, so the TextWatcher does not
        // fire again.
        if (text != null && !text.equals(String.valueOf(proofInput.getText()))) proofInput.setText(text);
        labelText.setText(label != null ? label.getValue() : null);
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
