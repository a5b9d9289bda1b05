/*
 * Keeps the add-on name field and the view model's message LiveData in step both ways. Screen code
 * calls setViewModel, which marks bit 0x2 and requests a rebind. executeBindings then reads the
 * message, observes that LiveData as local field 0 and writes its value into the field. A later
 * message change returns through onFieldChange as bit 0x1 and another rebind, while typing flows
 * back through the TextWatcher into message.setValue. LiveData changes arrive only once the
 * binding has a lifecycle owner.
 */
package skeletonbindings;

import com.garlelia.android.crew.R;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.resourceids.BR;
import io.crew.skeleton.detail.SkeletonDetailViewModel;

/**
 * Binding for fragment_skeleton_detail: the add-on name field, bound both ways to the view model's
 * message. Dirty bits: 0x1 message LiveData, 0x2 viewModel, 0x4 full invalidate.
 */
public class FragmentSkeletonDetailBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.skeleton_name, 1);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final EditText skeletonName;
    // variables
    @Nullable
    private SkeletonDetailViewModel mViewModel;

    /**
     * Writes what the user types back into viewModel.message; text set from the message itself is
     * equal and changes nothing.
     */
    private final TextWatcher skeletonNameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // With no view model set yet, typed text is not stored, and the next binding pass
            // overwrites the field with the message's value.
            SkeletonDetailViewModel viewModel = mViewModel;
            if (viewModel == null) {
                return;
            }
            MutableLiveData<String> message = viewModel.getMessage();
            String text = s.toString();
            // Example: message holds "ab" and the user types "c". The text "abc" differs, so
            // setValue runs and the LiveData triggers a rebind, which finds the field already
            // showing "abc".
            if (!text.equals(message.getValue())) {
                message.setValue(text);
            }
        }
    };

    public FragmentSkeletonDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root LinearLayout and the name field.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentSkeletonDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed local field: viewModel.message, registered as id 0.
        super(bindingComponent, root, 1);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.skeletonName = (EditText) bindings[1];
        // The watcher is attached before the first pass, so text written by executeBindings also
        // passes through it and is dropped by the equality check.
        this.skeletonName.addTextChangedListener(skeletonNameTextWatcher);
        setRootTag(root);
        // Sets bit 0x4 so the first pass runs even with no view model, clearing the field.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Only the viewModel id is taken; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((SkeletonDetailViewModel) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable SkeletonDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The bit is set before the rebind request, so the pass that follows sees the new view
            // model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        // The new view model's message is read and observed only when executeBindings runs, not
        // here.
        super.requestRebind();
    }

    @Nullable
    public SkeletonDetailViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the message LiveData registered in executeBindings; no other id
                // is ever registered.
                return onChangeViewModelMessage((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelMessage(MutableLiveData<String> ViewModelMessage, int fieldId) {
        // A LiveData change is reported as BR._all. Marking 0x1 and returning true lets the base
        // class schedule the rebind; any other field id returns false and nothing is marked.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change arriving during this pass sets a
            // bit again and is bound by a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SkeletonDetailViewModel viewModel = mViewModel;
        MutableLiveData<String> message = null;
        String messageValue = null;

        // Any of the three bits (0x7) leads to the same full reread of the message; there is no
        // finer split.
        if ((dirtyFlags & 0x7L) != 0) {
                // A null view model leaves message and messageValue null, so nothing is observed
                // and the field is cleared.
                if (viewModel != null) {
                    // read viewModel.message
                    message = viewModel.getMessage();
                }
                // Called with null too, so a replaced view model's message stops being observed.
                updateLiveDataRegistration(0, message);

                if (message != null) {
                    // read viewModel.message.getValue()
                    messageValue = message.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // setText skips text equal to what the field shows, so typing is not interrupted.
            TextViewBindingAdapter.setText(this.skeletonName, messageValue);
        }
    }
    // dirty flag; 0x4L is set by invalidateAll
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
