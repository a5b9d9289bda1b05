/*
 * Concrete binding that ties two text inputs inherited from TextInputBinding to the task upsert
 * view model's title and description LiveData, in both directions. Bit 0x1 is the title LiveData,
 * 0x2 the description LiveData, 0x4 the view model and 0x8 a full invalidate; setViewModel,
 * setVariable and onFieldChange only set bits and request a rebind. executeBindings then re-reads
 * and re-registers only the LiveData whose bits are set, writes their values into primaryInput and
 * secondaryInput, and on a full invalidate installs text watchers. Those watchers feed edits back
 * through titleListener and descriptionListener.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.resourceids.BR;

public class TwoFieldFormBinding extends TextInputBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * With no id map, the root and both inputs are all found by their binding tags, which the
     * constructor then clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x8.
     */
    private long dirtyFlags = -1L;

    public TwoFieldFormBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Three slots: the root at 0 and the two inputs at 1 and 2.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 3,
                sIncludes, sViewsWithIds));
    }

    private TwoFieldFormBinding(DataBindingComponent bindingComponent, View view,
                                 Object[] bindings) {
        // Two local field slots: 0 for the title LiveData and 1 for the description LiveData,
        // matching onFieldChange and the registration calls in executeBindings.
        super(bindingComponent, view, 2
                , (com.google.android.material.textfield.TextInputEditText) bindings[2]
                , (com.google.android.material.textfield.TextInputEditText) bindings[1]
        );
        this.primaryInput.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.secondaryInput.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 falls inside every mask in executeBindings (0xf, 0xd and 0xe), so both values
            // are re-read and both watchers installed.
            dirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            // A value of another type under this id makes the cast throw ClassCastException.
            setViewModel((io.crew.tasks.upsert.TaskUpsertViewModel) variable);
        }
        else {
            // Any other id returns false and leaves the binding untouched.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 goes to the title handler and slot 1 to the description handler; the numbers must
        // match the updateLiveDataRegistration calls.
        switch (localFieldId) {
            case 0 :
                return onTitleLiveDataChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onDescriptionLiveDataChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onTitleLiveDataChanged(MutableLiveData<String> LiveDataObj0, int fieldId) {
        // A title LiveData change arrives with BR._all and sets bit 0x1; any other field id is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDescriptionLiveDataChanged(MutableLiveData<String> LiveDataObj1, int fieldId) {
        // The description counterpart: BR._all sets bit 0x2 and returns true, while other ids are
        // declined.
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable io.crew.tasks.upsert.TaskUpsertViewModel ViewModel) {
        // A new or null model sets 0x4, which is inside both 0xd and 0xe, so both LiveData are
        // re-read and re-registered on the next bind.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so bits set while this pass runs trigger
        // another pass.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        io.crew.tasks.upsert.TaskUpsertViewModel viewModel = this.viewModel;
        java.lang.String viewModelTitleInputGetValue = null;
        java.lang.String viewModelDescriptionInputGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDescriptionInput = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitleInput = null;

        // 0xf is all four bits, so this block runs whenever anything is dirty.
        if ((dirtyFlags & 0xfL) != 0) {
            // 0xd = 0x1 | 0x4 | 0x8, so only a title change, a new model or a full invalidate
            // touches the title. For example, a description change sets just 0x2, and 0x2 & 0xd =
            // 0, so the title is neither re-read nor re-set.
            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    // read viewModel.titleInput
                    viewModelTitleInput = viewModel.getTitleInput();
                }
                // Registering null, when there is no model or no title LiveData, drops the
                // observer on slot 0.
                updateLiveDataRegistration(0, viewModelTitleInput);


                if (viewModelTitleInput != null) {
                    // read viewModel.titleInput.getValue()
                    viewModelTitleInputGetValue = viewModelTitleInput.getValue();
                }
            }
            // 0xe = 0x2 | 0x4 | 0x8: the description path runs for a description change, a new
            // model or a full invalidate.
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    // read viewModel.descriptionInput
                    viewModelDescriptionInput = viewModel.getDescriptionInput();
                }
                // Slot 1 tracks the description LiveData; null unregisters it.
                updateLiveDataRegistration(1, viewModelDescriptionInput);


                if (viewModelDescriptionInput != null) {
                    // read viewModel.descriptionInput.getValue()
                    viewModelDescriptionInputGetValue = viewModelDescriptionInput.getValue();
                }
            }
        }
        // Uses the same 0xd test as the read, so the title is written only when it was re-read;
        // without that match the still-null local would blank the input.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.primaryInput, viewModelTitleInputGetValue);
        }
        // Watchers go on only at a full invalidate; setViewModel (0x4 & 0x8 = 0) skips this, and
        // since the listeners read the viewModel field at each edit, they follow a new model
        // without being reattached.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.primaryInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.secondaryInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, descriptionListener);
        }
        // Same 0xe test as the description read, so the input is written only with a freshly read
        // value.
        if ((dirtyFlags & 0xeL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.secondaryInput, viewModelDescriptionInputGetValue);
        }
    }
    /**
     * Called by the primary input's text watcher: it copies that input's text into the title
     * LiveData when both the model and the LiveData exist, otherwise the edit is dropped.
     */
    private androidx.databinding.InverseBindingListener titleListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.titleInput.getValue()
            //         is viewModel.titleInput.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(primaryInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            io.crew.tasks.upsert.TaskUpsertViewModel viewModel = TwoFieldFormBinding.this.viewModel;
            // viewModel.titleInput
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitleInput = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.titleInput
                viewModelTitleInput = viewModel.getTitleInput();

                boolean viewModelTitleInputJavaLangObjectNull = false;


                viewModelTitleInputJavaLangObjectNull = (viewModelTitleInput) != (null);
                if (viewModelTitleInputJavaLangObjectNull) {




                    // setValue wakes the slot-0 observer, which marks 0x1 and rebinds; setText
                    // then finds the same text and leaves the input alone, so typing does not
                    // loop.
                    viewModelTitleInput.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Description counterpart, driven by the secondary input's watcher: it writes that input's
     * text into the description LiveData when the model and the LiveData are both present.
     */
    private androidx.databinding.InverseBindingListener descriptionListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.descriptionInput.getValue()
            //         is viewModel.descriptionInput.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(secondaryInput);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            io.crew.tasks.upsert.TaskUpsertViewModel viewModel = TwoFieldFormBinding.this.viewModel;
            // viewModel.descriptionInput
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelDescriptionInput = null;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.descriptionInput
                viewModelDescriptionInput = viewModel.getDescriptionInput();

                boolean viewModelDescriptionInputJavaLangObjectNull = false;


                viewModelDescriptionInputJavaLangObjectNull = (viewModelDescriptionInput) != (null);
                if (viewModelDescriptionInputJavaLangObjectNull) {




                    // Must run on the main thread as LiveData.setValue requires; the resulting 0x2
                    // rebind rewrites only the secondary input, since 0x2 & 0xd = 0.
                    viewModelDescriptionInput.setValue(callbackArg_0);
                }
            }
        }
    };
}
