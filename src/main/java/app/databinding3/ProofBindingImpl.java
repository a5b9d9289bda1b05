/*
 * Binds a proof row to a ProofViewModel in both directions. The model's buttonLabel, textToggle
 * and imageToggle LiveData fill titleText, requiredCheckBox and completedCheckBox. Two inverse
 * listeners write check box changes back into the toggles. State moves through dirtyFlags:
 * setProofViewModel, the LiveData callbacks and invalidateAll each set a bit, and requestRebind
 * schedules executeBindings. That method takes and clears the bits under the lock, re-reads only
 * the affected LiveData and updates only the affected views.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.resourceids.Limits;
import io.crew.tasks.proof.ProofViewModel;

public class ProofBindingImpl extends ProofBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIds = new SparseIntArray();
    static {
        // Views without a binding expression are found by id into slots 4 and 5; the bound views
        // are found by their tags into slots 1 to 3, and the root takes slot 0.
        viewIds.put(R.id.title, 4);
        viewIds.put(R.id.require_text_description, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    // writes the required check box state back to the view model
    private InverseBindingListener requiredCheckBoxCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = ProofBindingImpl.this.requiredCheckBox.isChecked();
            ProofViewModel proofViewModel = ProofBindingImpl.this.proofViewModel;
            // Without a model, or when getTextToggle returns null, the click is dropped and the
            // LiveData keeps its old value.
            if (proofViewModel != null) {
                MutableLiveData<Boolean> proofViewModelRequired = proofViewModel.getTextToggle();
                if (proofViewModelRequired != null) {
                    // LiveData.setValue must run on the main thread, which check box callbacks do;
                    // the new value then returns through onRequiredChanged and a rebind.
                    proofViewModelRequired.setValue(checked);
                }
            }
        }
    };
    // writes the completed check box state back to the view model
    private InverseBindingListener completedCheckBoxCheckedListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            boolean checked = ProofBindingImpl.this.completedCheckBox.isChecked();
            ProofViewModel proofViewModel = ProofBindingImpl.this.proofViewModel;
            if (proofViewModel != null) {
                // The completed box is backed by imageToggle.
                MutableLiveData<Boolean> proofViewModelCompleted = proofViewModel.getImageToggle();
                if (proofViewModelCompleted != null) {
                    proofViewModelCompleted.setValue(checked);
                }
            }
        }
    };

    /**
     * Every bit set until the constructor's invalidateAll replaces it with 0x10.
     */
    private long dirtyFlags = -1;

    public ProofBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                                                 6, includedLayouts, viewIds));
    }

    private ProofBindingImpl(DataBindingComponent bindingComponent,
                             View root,
                             Object[] bindings) {
        // localFieldCount 3 reserves the LiveData slots 0 to 2 that executeBindings registers.
        super(bindingComponent, root, 3, (TextView) bindings[3], (CheckBox) bindings[2],
              (CheckBox) bindings[1], (TextView) bindings[5], (TextView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the lookup tags on the bound views now that mapBindings has located them.
        this.titleText.setTag(null);
        this.requiredCheckBox.setTag(null);
        this.completedCheckBox.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is the full-rebind bit. It is part of every mask in executeBindings and is the
            // only bit that reinstalls the check box listeners.
            dirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only the variable id held in Limits.maxValue is taken; any other id returns false so the
        // caller knows the value was not used. A value of another type fails the cast with
        // ClassCastException.
        if (Limits.maxValue == variableId) {
            setProofViewModel((ProofViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setProofViewModel(@Nullable ProofViewModel proofViewModel) {
        this.proofViewModel = proofViewModel;
        synchronized (this) {
            // 0x8 marks a new model, which makes the next pass re-read and re-register all three
            // LiveData.
            dirtyFlags |= 0x8L;
        }
        // Notifies observers of this binding's own @Bindable property before the rebind is
        // scheduled.
        notifyPropertyChanged(Limits.maxValue);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers match the first argument of each updateLiveDataRegistration call: 0 is
        // imageToggle, 1 is buttonLabel and 2 is textToggle. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onCompletedChanged((MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onTitleChanged((LiveData<String>) object, fieldId);
            case 2 :
                return onRequiredChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onTitleChanged(LiveData<String> title, int fieldId) {
        // Only a change reported with the field id held in Limits.minValue sets a bit. Returning
        // true lets the base class schedule a rebind, and any other id is ignored.
        if (fieldId == Limits.minValue) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onRequiredChanged(MutableLiveData<Boolean> required, int fieldId) {
        // Same rule as onTitleChanged, setting bit 0x4 for textToggle.
        if (fieldId == Limits.minValue) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onCompletedChanged(MutableLiveData<Boolean> completed, int fieldId) {
        // Same rule, setting bit 0x1 for imageToggle.
        if (fieldId == Limits.minValue) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the bits under one lock means a change that arrives during this
            // pass sets fresh bits and gets its own later pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once into a local, so the whole pass uses one instance even if
        // setProofViewModel runs meanwhile.
        ProofViewModel proofViewModel = this.proofViewModel;
        // These defaults stay when the model or a LiveData is null, leaving both boxes unchecked
        // and the title text null.
        boolean completedChecked = false;
        String titleGetValue = null;
        boolean requiredChecked = false;

        // Bits: 0x1 imageToggle, 0x2 buttonLabel, 0x4 textToggle, 0x8 new model, 0x10 full rebind.
        // Each inner mask is one LiveData bit plus 0x8 and 0x10; for example 0x19 = 0x10 | 0x8 |
        // 0x1.
        if ((dirtyFlags & 0x1fL) != 0L) {

            if ((dirtyFlags & 0x19L) != 0L) {
                // read proofViewModel.imageToggle
                MutableLiveData<Boolean> proofViewModelCompleted = (proofViewModel != null) ? proofViewModel.getImageToggle() : null;
                // Passing null unregisters slot 0, so a cleared or replaced model's LiveData is no
                // longer observed.
                updateLiveDataRegistration(0, proofViewModelCompleted);

                // safeUnbox turns a null Boolean into false.
                completedChecked = ViewDataBinding.safeUnbox(proofViewModelCompleted != null ? proofViewModelCompleted.getValue() : null);
            }
            if ((dirtyFlags & 0x1aL) != 0L) {
                // read proofViewModel.buttonLabel
                LiveData<String> proofViewModelTitle = (proofViewModel != null) ? proofViewModel.getButtonLabel() : null;
                updateLiveDataRegistration(1, proofViewModelTitle);

                if (proofViewModelTitle != null) {
                    titleGetValue = proofViewModelTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x1cL) != 0L) {
                // read proofViewModel.textToggle
                MutableLiveData<Boolean> proofViewModelRequired = (proofViewModel != null) ? proofViewModel.getTextToggle() : null;
                updateLiveDataRegistration(2, proofViewModelRequired);

                requiredChecked = ViewDataBinding.safeUnbox(proofViewModelRequired != null ? proofViewModelRequired.getValue() : null);
            }
        }
        // Example: only textToggle changed, so dirtyFlags is 0x4. 0x4 & 0x1a is 0, so the title is
        // left alone, while 0x4 & 0x1c is 4, so the required box is updated.
        if ((dirtyFlags & 0x1aL) != 0L) {
            TextViewBindingAdapter.setText(this.titleText, titleGetValue);
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            // The adapter skips the call when the box already has this state, which ends the round
            // trip started by the inverse listener.
            CompoundButtonBindingAdapter.setChecked(this.requiredCheckBox, requiredChecked);
        }
        if ((dirtyFlags & 0x10L) != 0L) {
            // Listeners are attached only on a full rebind. A new model alone (0x8) keeps them,
            // and that works because they read proofViewModel when clicked.
            CompoundButtonBindingAdapter.setListeners(this.requiredCheckBox, null, requiredCheckBoxCheckedListener);
            CompoundButtonBindingAdapter.setListeners(this.completedCheckBox, null, completedCheckBoxCheckedListener);
        }
        if ((dirtyFlags & 0x19L) != 0L) {
            CompoundButtonBindingAdapter.setChecked(this.completedCheckBox, completedChecked);
        }
    }
}
