/*
 * Concrete binding that keeps the title TextView and the view model's status LiveData in step in
 * both directions, using the views and viewModel field inherited from AssignSelectBinding.
 * Forward, executeBindings reads the LiveData's value into the title text. Backward, a text
 * watcher installed on a full invalidate calls titleListener, which writes the edited text back
 * into the same LiveData. setViewModel, setVariable and LiveData changes only set bits under the
 * lock and schedule a rebind.
 */
package app.databinding3;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.MutableLiveData;

import app.resourceids.BR;

/**
 * Binds the title TextView two-way to the view model's statusLiveData. Dirty bits: 0x1 statusLiveData
 * LiveData, 0x2 view model, 0x4 full invalidate.
 */
public class SearchListBinding extends AssignSelectBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The search view and recycler view are found by id in slots 2 and 3; the root and title
        // are found by binding tags in slots 0 and 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.search_view, 2);
        sViewsWithIds.put(R.id.recycler_view, 3);
    }

    @NonNull
    private final LinearLayout rootLayout;

    /**
     * Starts with every bit set; the constructor's invalidateAll replaces it with 0x4.
     */
    private long dirtyFlags = -1L;

    public SearchListBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View view) {
        // Four slots: root, title, search view and recycler view.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4,
                sIncludes, sViewsWithIds));
    }

    private SearchListBinding(DataBindingComponent bindingComponent, View view,
                                 Object[] bindings) {
        // One local field slot, 0, for the status LiveData.
        super(bindingComponent, view, 1
                , (android.widget.TextView) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (androidx.appcompat.widget.SearchView) bindings[2]
        );
        // Clears the title's binding tag once it has been mapped.
        this.title.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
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
        // A value of another type under this id makes the cast throw ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((io.crew.tasks.assignselect.AssignSelectViewModel) variable);
        }
        else {
            // Any other id returns false and changes nothing.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the status LiveData registered in executeBindings; other slots report
                // no change.
                return onTitleLiveDataChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    private boolean onTitleLiveDataChanged(MutableLiveData<String> LiveDataObj0, int fieldId) {
        // LiveData reports arrive with BR._all; only then is the change accepted, which leads to a
        // rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable io.crew.tasks.assignselect.AssignSelectViewModel ViewModel) {
        // Even the same or a null model marks the bit and forces a rebind; with null, the title
        // gets null text and the slot-0 observer is dropped.
        this.viewModel = ViewModel;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the flags under the lock, so bits set during this pass are kept for
        // the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        io.crew.tasks.assignselect.AssignSelectViewModel viewModel = this.viewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStatusText = null;
        java.lang.String viewModelStatusTextGetValue = null;

        if ((dirtyFlags & 0x7L) != 0) {



                // A null model leaves the LiveData null, and registering null removes any previous
                // observer on slot 0.
                if (viewModel != null) {
                    // read viewModel.statusLiveData
                    viewModelStatusText = viewModel.getStatusLiveData();
                }
                updateLiveDataRegistration(0, viewModelStatusText);


                if (viewModelStatusText != null) {
                    // read viewModel.statusText.getValue()
                    viewModelStatusTextGetValue = viewModelStatusText.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of the three bits; TextViewBindingAdapter.setText returns early when
            // the text is unchanged, so the value titleListener just wrote back does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, viewModelStatusTextGetValue);
        }
        // The watcher is attached only on a full invalidate, as the constructor triggers;
        // setViewModel alone gives 0x2 & 0x4 = 0 and skips this, and the listener reads the
        // current viewModel field at each edit anyway.
        if ((dirtyFlags & 0x4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.title, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleListener);
        }
    }
    /**
     * Reads the title's current text and, when both the model and its status LiveData exist,
     * stores it with setValue; if either is null the edit is dropped. LiveData.setValue must run
     * on the main thread, where TextWatcher callbacks are delivered.
     */
    private androidx.databinding.InverseBindingListener titleListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.statusText.getValue()
            //         is viewModel.statusText.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(title);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.statusText
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelStatusText = null;
            // viewModel
            io.crew.tasks.assignselect.AssignSelectViewModel viewModel = SearchListBinding.this.viewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // read viewModel.statusLiveData
                viewModelStatusText = viewModel.getStatusLiveData();

                boolean viewModelStatusTextJavaLangObjectNull = false;


                viewModelStatusTextJavaLangObjectNull = (viewModelStatusText) != (null);
                if (viewModelStatusTextJavaLangObjectNull) {




                    // setValue notifies the slot-0 observer, which marks bit 0x1 and schedules a
                    // rebind that writes the same text back as a no-op.
                    viewModelStatusText.setValue(callbackArg_0);
                }
            }
        }
    };
}
