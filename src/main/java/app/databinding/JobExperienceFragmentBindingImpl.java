/*
 * Binds a job-experience form layout to a JobExperienceViewModel and a JobExperienceFragment.
 * Setting either variable, or a change in any of twelve observed LiveData values, sets bits in a
 * shared dirty mask and requests a rebind. executeBindings then takes and clears that mask under a
 * lock and rereads only the values whose bits are set. It pushes them into text, checked state and
 * visibility of the views. Inverse listeners copy user edits from text fields and switches back
 * into the matching MutableLiveData. Three small click-handler classes forward button taps to
 * fragment methods.
 */
package app.databinding;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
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

import com.garlelia.android.crew.profile.jobexperience.JobExperienceFragment;
import com.garlelia.android.crew.profile.jobexperience.JobExperienceViewModel;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Gets its views from the base class and from the mboundView fields declared here; all mutable
 * binding state is guarded by synchronizing on this instance.
 */
public class JobExperienceFragmentBindingImpl extends JobExperienceBinding  {

    /**
     * Stays null because the layout pulls in no included layouts through the binding.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the title label is looked up by its resource id, at binding index 22; every other
        // bound view is found by its binding tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_label, 22);
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    /**
     * These views carry no variable in the base class but still get visibility or text set during
     * binding, so they are kept here for executeBindings.
     */
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView11;
    @NonNull
    private final TextInputLayout mboundView13;
    @NonNull
    private final LinearLayout mboundView15;
    @NonNull
    private final LinearLayout mboundView17;
    @NonNull
    private final TextView mboundView18;
    @NonNull
    private final LinearLayout mboundView19;
    @NonNull
    private final TextInputLayout mboundView2;
    @NonNull
    private final TextInputLayout mboundView4;
    @NonNull
    private final ConstraintLayout mboundView6;
    @NonNull
    private final TextInputLayout mboundView9;
    // variables
    private ButtonClickHandlerE mCallback3;
    /**
     * Each click handler is created lazily on the first bind that has a fragment and is reused
     * afterwards; only its fragment reference is swapped on later binds.
     */
    private ButtonClickHandlerG mCallback1;
    private ButtonClickHandlerH mCallback2;
    // listeners
    private InverseBindingListener typeEditandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the bound TextView's text changes and writes that text into the view model's
        // original-company-name LiveData.
        @Override
        public void onChange() {
            // Inverse of viewModel.getOriginalCompanyName()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView18);
            // localize variables for thread safety
            JobExperienceViewModel viewModel = mViewModel;
            // mViewModel is read once into a local so a concurrent setViewModel cannot swap it
            // between the null check and its use; with no view model or no LiveData, the edit is
            // dropped.
            if (viewModel != null) {
                MutableLiveData<String> viewModelType = viewModel.getOriginalCompanyName();
                if (viewModelType != null) {
                    viewModelType.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies text typed into companyEdit into the view model's company-name LiveData;
     * MutableLiveData.setValue must run on the main thread, which holds for text-watcher
     * callbacks.
     */
    private InverseBindingListener companyEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getCompanyName()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(companyEdit);
            // localize variables for thread safety
            JobExperienceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelCompany = viewModel.getCompanyName();
                if (viewModelCompany != null) {
                    viewModelCompany.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the text of reviewEdit into the view model's description LiveData.
     */
    private InverseBindingListener reviewEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getDescription()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(reviewEdit);
            // localize variables for thread safety
            JobExperienceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelReview = viewModel.getDescription();
                if (viewModelReview != null) {
                    viewModelReview.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the checked state of currentSwitch into the view model's isCurrentJob LiveData, which
     * in turn hides the layout at binding index 13 on the next bind.
     */
    private InverseBindingListener currentSwitchandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isCurrentJob()
            boolean callbackArg_0 = currentSwitch.isChecked();
            // localize variables for thread safety
            JobExperienceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> viewModelCurrentJob = viewModel.isCurrentJob();
                if (viewModelCurrentJob != null) {
                    viewModelCurrentJob.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the text of adminAreaEdit into the view model's job-title LiveData; the same LiveData
     * also feeds the read-only adminAreaText.
     */
    private InverseBindingListener adminAreaEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getJobTitle()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(adminAreaEdit);
            // localize variables for thread safety
            JobExperienceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<String> viewModelAdminArea = viewModel.getJobTitle();
                if (viewModelAdminArea != null) {
                    viewModelAdminArea.setValue(callbackArg_0);
                }
            }
        }
    };
    /**
     * Copies the checked state of visibleSwitch into the view model's isVisible LiveData.
     */
    private InverseBindingListener visibleSwitchandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.isVisible()
            boolean callbackArg_0 = visibleSwitch.isChecked();
            // localize variables for thread safety
            JobExperienceViewModel viewModel = mViewModel;
            if (viewModel != null) {
                MutableLiveData<Boolean> viewModelVisibleOnProfile = viewModel.isVisible();
                if (viewModelVisibleOnProfile != null) {
                    viewModelVisibleOnProfile.setValue(callbackArg_0);
                }
            }
        }
    };

    /**
     * mapBindings walks the root's view tree once and fills a 23-slot array, indexes 0 to 22, that
     * the private constructor then casts into typed view fields.
     */
    public JobExperienceFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    /**
     * The 12 passed to super is the number of LiveData registration slots, 0 to 11, matching the
     * cases handled in onFieldChange.
     */
    private JobExperienceFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 12
            , (EditText) bindings[14]
            , (EditText) bindings[12]
            , (TextView) bindings[8]
            , (TextView) bindings[22]
            , (TextView) bindings[7]
            , (EditText) bindings[3]
            , (TextView) bindings[21]
            , (EditText) bindings[10]
            , (Switch) bindings[16]
            , (EditText) bindings[5]
            , (Switch) bindings[20]
            );
        // Each bound view's tag is cleared once mapBindings has used it to locate the view, so
        // later lookups by tag do not see the binding markers.
        this.skipButton.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (TextInputLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (LinearLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView17 = (LinearLayout) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView18 = (TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView19 = (LinearLayout) bindings[19];
        this.mboundView19.setTag(null);
        this.mboundView2 = (TextInputLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (TextInputLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (ConstraintLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (TextInputLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.startDateText.setTag(null);
        this.infoText.setTag(null);
        this.adminAreaText.setTag(null);
        this.companyEdit.setTag(null);
        this.deleteButton.setTag(null);
        this.reviewEdit.setTag(null);
        this.currentSwitch.setTag(null);
        this.adminAreaEdit.setTag(null);
        this.visibleSwitch.setTag(null);
        // Links this binding object to the root view so the framework can find it from the view
        // later.
        setRootTag(root);
        // Marks everything dirty and requests the first bind, so listeners are attached and every
        // value is pushed even before any variable is set.
        invalidateAll();
    }

    /**
     * Starts with every bit set, but invalidateAll in the constructor immediately replaces it with
     * the single invalidate-all bit 0x4000.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    // values: 0x1 to 0x800 the LiveData fields, 0x1000 viewModel, 0x2000 fragment, 0x4000 invalidate all

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the mask: 0x4000 alone forces every branch in executeBindings,
        // because every mask it tests includes that bit.
        synchronized(this) {
                mDirtyFlags = 0x4000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, whether LiveData, variable or invalidate-all, means a bind is still owed;
        // the mask is cleared only inside executeBindings.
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
        // Variable id 9 is the view model and 7 the fragment, the same ids these setters pass to
        // notifyPropertyChanged; any other id returns false so the caller knows it was not
        // consumed.
        if (9 == variableId) {
            setViewModel((JobExperienceViewModel) variable);
        }
        else if (7 == variableId) {
            setFragment((JobExperienceFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable JobExperienceViewModel ViewModel) {
        // The field is written before the dirty bit is set, so the bind that follows reads the new
        // view model. Passing null is allowed and makes the next bind unregister every LiveData
        // slot.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1000 alone selects every view-model branch in executeBindings, so all LiveData are
            // re-fetched and re-registered from the new model.
            mDirtyFlags |= 0x1000L;
        }
        notifyPropertyChanged(9);
        // requestRebind schedules executeBindings rather than running it, so several setters
        // called in a row are coalesced into one bind.
        super.requestRebind();
    }
    @Override
    public void setFragment(@Nullable JobExperienceFragment Fragment) {
        this.mFragment = Fragment;
        synchronized(this) {
            // 0x2000 is outside the 0x5fff mask, so a fragment-only change skips all view-model
            // reads and only reattaches the click listeners.
            mDirtyFlags |= 0x2000L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration, and slot N sets
        // dirty bit 1 << N. For example, slot 9, the start date, sets 0x200. Returning true asks
        // the base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSkipText((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onChangeViewModelAdminArea((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelCurrentJob((MutableLiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelReview((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onChangeViewModelType((MutableLiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewModelCompany((MutableLiveData<String>) object, fieldId);
            case 6 :
                return onChangeViewModelSecondaryFieldVisibility((MutableLiveData<Integer>) object, fieldId);
            case 7 :
                return onChangeViewModelInfoVisibility((MutableLiveData<Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelVisibleOnProfile((MutableLiveData<Boolean>) object, fieldId);
            case 9 :
                return onChangeViewModelStartDate((MutableLiveData<String>) object, fieldId);
            case 10 :
                return onChangeViewModelFooterVisibility((MutableLiveData<Integer>) object, fieldId);
            case 11 :
                return onChangeViewModelDeleteText((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSkipText(MutableLiveData<String> ViewModelSkipText, int fieldId) {
        // LiveData observers report fieldId 0; any other id is ignored and returns false, so no
        // rebind is requested.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAdminArea(MutableLiveData<String> ViewModelAdminArea, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentJob(MutableLiveData<Boolean> ViewModelCurrentJob, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelReview(MutableLiveData<String> ViewModelReview, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelType(MutableLiveData<String> ViewModelType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCompany(MutableLiveData<String> ViewModelCompany, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSecondaryFieldVisibility(MutableLiveData<Integer> ViewModelSecondaryFieldVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInfoVisibility(MutableLiveData<Integer> ViewModelInfoVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelVisibleOnProfile(MutableLiveData<Boolean> ViewModelVisibleOnProfile, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelStartDate(MutableLiveData<String> ViewModelStartDate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFooterVisibility(MutableLiveData<Integer> ViewModelFooterVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeleteText(MutableLiveData<String> ViewModelDeleteText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and zeroed in one locked step, so changes that arrive while binding
        // set fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Variables are read into locals once so the whole pass sees a single, consistent view
        // model and fragment.
        JobExperienceViewModel viewModel = mViewModel;
        JobExperienceFragment fragment = mFragment;
        String viewModelSkipTextGetValue = null;
        boolean viewModelCurrentJobChecked = false;
        boolean viewModelVisibleOnProfileChecked = false;
        String viewModelReviewGetValue = null;
        String viewModelCompanyGetValue = null;
        // These defaults are what the views get when the view model or a LiveData is null: null
        // text, unchecked switches and visibility 0, which is View.VISIBLE.
        int viewModelTopFieldVisibility = 0;
        int viewModelDeleteVisibility = 0;
        int viewModelTypeSectionVisibility = 0;
        String viewModelDeleteTextGetValue = null;
        int currentJobHiddenVisibility = 0;
        String viewModelTypeGetValue = null;
        int viewModelDetailsVisibility = 0;
        int viewModelSwitchSectionVisibility = 0;
        int viewModelInfoVisibilityGetValue = 0;
        String viewModelStartDateGetValue = null;
        int viewModelFooterVisibilityGetValue = 0;
        int viewModelSecondaryFieldVisibilityGetValue = 0;
        String viewModelAdminAreaGetValue = null;

        // 0x5fff covers the twelve LiveData bits, the view-model bit and invalidate-all; when only
        // 0x2000 is set, all value reads are skipped.
        if ((dirtyFlags & 0x5fffL) != 0) {

            // Each branch tests its own LiveData bit plus 0x1000 and 0x4000. If the end-date
            // LiveData alone changed, for example, dirtyFlags is 0x1 and only this branch and its
            // matching setter run.
            if ((dirtyFlags & 0x5001L) != 0) {
                    LiveData<String> viewModelSkipText = null;
                    if (viewModel != null) {
                        viewModelSkipText = viewModel.getFormattedEndDate();
                    }
                    // Moves observation in slot 0 to the LiveData just fetched, dropping the old
                    // one; passing null, as happens when the view model is null, just unregisters
                    // the slot.
                    updateLiveDataRegistration(0, viewModelSkipText);

                    if (viewModelSkipText != null) {
                        viewModelSkipTextGetValue = viewModelSkipText.getValue();
                    }
            }

            // These visibilities come from plain getters, not LiveData, so nothing observes them;
            // they are reread only when the view model is set again or everything is invalidated.
            if ((dirtyFlags & 0x5000L) != 0) {
                    if (viewModel != null) {
                        viewModelTopFieldVisibility = viewModel.getSelfOnlyVisibility();
                        viewModelDetailsVisibility = viewModel.getSelfVisibility();
                        viewModelDeleteVisibility = viewModel.getDeleteVisibility();
                        viewModelTypeSectionVisibility = viewModel.getOrgVisibility();
                        viewModelSwitchSectionVisibility = viewModel.getExistingVisibility();
                    }
            }

            if ((dirtyFlags & 0x5002L) != 0) {
                    LiveData<String> viewModelAdminArea = null;
                    if (viewModel != null) {
                        viewModelAdminArea = viewModel.getJobTitle();
                    }
                    updateLiveDataRegistration(1, viewModelAdminArea);

                    if (viewModelAdminArea != null) {
                        viewModelAdminAreaGetValue = viewModelAdminArea.getValue();
                    }
            }

            if ((dirtyFlags & 0x5004L) != 0) {
                    LiveData<Boolean> viewModelCurrentJob = null;
                    if (viewModel != null) {
                        viewModelCurrentJob = viewModel.isCurrentJob();
                    }
                    updateLiveDataRegistration(2, viewModelCurrentJob);

                    // safeUnbox turns a null Boolean into false, so a missing or unset LiveData
                    // leaves the switch unchecked and the dependent layout visible.
                    viewModelCurrentJobChecked = ViewDataBinding.safeUnbox(viewModelCurrentJob != null ? viewModelCurrentJob.getValue() : null);
                if((dirtyFlags & 0x5004L) != 0) {
                    if(viewModelCurrentJobChecked) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }

                // the layout behind this flag is hidden while the current-job switch is on
                currentJobHiddenVisibility = viewModelCurrentJobChecked ? View.GONE : View.VISIBLE;
            }

            if ((dirtyFlags & 0x5008L) != 0) {
                    LiveData<String> viewModelReview = null;
                    if (viewModel != null) {
                        viewModelReview = viewModel.getDescription();
                    }
                    updateLiveDataRegistration(3, viewModelReview);

                    if (viewModelReview != null) {
                        viewModelReviewGetValue = viewModelReview.getValue();
                    }
            }

            if ((dirtyFlags & 0x5010L) != 0) {
                    LiveData<String> viewModelType = null;
                    if (viewModel != null) {
                        viewModelType = viewModel.getOriginalCompanyName();
                    }
                    updateLiveDataRegistration(4, viewModelType);

                    if (viewModelType != null) {
                        viewModelTypeGetValue = viewModelType.getValue();
                    }
            }

            if ((dirtyFlags & 0x5020L) != 0) {
                    LiveData<String> viewModelCompany = null;
                    if (viewModel != null) {
                        viewModelCompany = viewModel.getCompanyName();
                    }
                    updateLiveDataRegistration(5, viewModelCompany);

                    if (viewModelCompany != null) {
                        viewModelCompanyGetValue = viewModelCompany.getValue();
                    }
            }

            if ((dirtyFlags & 0x5040L) != 0) {
                    LiveData<Integer> viewModelSecondaryFieldVisibility = null;
                    if (viewModel != null) {
                        viewModelSecondaryFieldVisibility = viewModel.getPrimaryVisibility();
                    }
                    updateLiveDataRegistration(6, viewModelSecondaryFieldVisibility);

                    // A null Integer unboxes to 0, which is View.VISIBLE, so the field at binding
                    // index 4 shows until the LiveData holds a value.
                    viewModelSecondaryFieldVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelSecondaryFieldVisibility != null ? viewModelSecondaryFieldVisibility.getValue() : null);
            }

            if ((dirtyFlags & 0x5080L) != 0) {
                    LiveData<Integer> viewModelInfoVisibility = null;
                    if (viewModel != null) {
                        viewModelInfoVisibility = viewModel.getRosterVisibility();
                    }
                    updateLiveDataRegistration(7, viewModelInfoVisibility);

                    viewModelInfoVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelInfoVisibility != null ? viewModelInfoVisibility.getValue() : null);
            }

            if ((dirtyFlags & 0x5100L) != 0) {
                    LiveData<Boolean> viewModelVisibleOnProfile = null;
                    if (viewModel != null) {
                        viewModelVisibleOnProfile = viewModel.isVisible();
                    }
                    updateLiveDataRegistration(8, viewModelVisibleOnProfile);

                    viewModelVisibleOnProfileChecked = ViewDataBinding.safeUnbox(viewModelVisibleOnProfile != null ? viewModelVisibleOnProfile.getValue() : null);
            }

            if ((dirtyFlags & 0x5200L) != 0) {
                    LiveData<String> viewModelStartDate = null;
                    if (viewModel != null) {
                        viewModelStartDate = viewModel.getFormattedStartDate();
                    }
                    updateLiveDataRegistration(9, viewModelStartDate);

                    if (viewModelStartDate != null) {
                        viewModelStartDateGetValue = viewModelStartDate.getValue();
                    }
            }

            if ((dirtyFlags & 0x5400L) != 0) {
                    LiveData<Integer> viewModelFooterVisibility = null;
                    if (viewModel != null) {
                        viewModelFooterVisibility = viewModel.getSecondaryVisibility();
                    }
                    updateLiveDataRegistration(10, viewModelFooterVisibility);

                    viewModelFooterVisibilityGetValue = ViewDataBinding.safeUnbox(viewModelFooterVisibility != null ? viewModelFooterVisibility.getValue() : null);
            }

            if ((dirtyFlags & 0x5800L) != 0) {
                    LiveData<String> viewModelDeleteText = null;
                    if (viewModel != null) {
                        viewModelDeleteText = viewModel.getRemoveTitle();
                    }
                    updateLiveDataRegistration(11, viewModelDeleteText);

                    if (viewModelDeleteText != null) {
                        viewModelDeleteTextGetValue = viewModelDeleteText.getValue();
                    }
            }
        }
        // 0x6000 is the fragment bit plus invalidate-all, so listeners are reattached on a
        // fragment change or a full rebind, never on a plain value change.
        long fragmentFlags = dirtyFlags & 0x6000L;
        ButtonClickHandlerH fragmentPickStartDate = null;
        ButtonClickHandlerG fragmentSkipLanguages = null;
        ButtonClickHandlerE fragmentOnDeleteClick = null;
        // With a null fragment the three handlers stay null and the setOnClickListener calls below
        // clear any listener set earlier.
        if (fragmentFlags != 0 && fragment != null) {
            ButtonClickHandlerE deleteHandler = mCallback3;
            if (deleteHandler == null) {
                deleteHandler = new ButtonClickHandlerE();
                mCallback3 = deleteHandler;
            }
            // setValue returns the handler itself only for a non-null fragment; the cached handler
            // object is reused, so the same listener instance stays installed across binds.
            fragmentOnDeleteClick = deleteHandler.setValue(fragment);
            ButtonClickHandlerG skipHandler = mCallback1;
            if (skipHandler == null) {
                skipHandler = new ButtonClickHandlerG();
                mCallback1 = skipHandler;
            }
            fragmentSkipLanguages = skipHandler.setValue(fragment);
            ButtonClickHandlerH startDateHandler = mCallback2;
            if (startDateHandler == null) {
                startDateHandler = new ButtonClickHandlerH();
                mCallback2 = startDateHandler;
            }
            fragmentPickStartDate = startDateHandler.setValue(fragment);
        }
        // batch finished

        if (fragmentFlags != 0) {
            // The skip button is wired to the handler that calls pickEndDate on the fragment, and
            // its text comes from the formatted end date read above.
            this.skipButton.setOnClickListener(fragmentSkipLanguages);
            this.startDateText.setOnClickListener(fragmentPickStartDate);
            this.deleteButton.setOnClickListener(fragmentOnDeleteClick);
        }
        if ((dirtyFlags & 0x5001L) != 0) {
            TextViewBindingAdapter.setText(this.skipButton, viewModelSkipTextGetValue);
        }
        // Applies the five plain-getter visibilities; the details value is shared by three
        // containers, at indexes 11, 19 and 9, so they always show or hide together.
        if ((dirtyFlags & 0x5000L) != 0) {
            this.mboundView11.setVisibility(viewModelDetailsVisibility);
            this.mboundView15.setVisibility(viewModelSwitchSectionVisibility);
            this.mboundView17.setVisibility(viewModelTypeSectionVisibility);
            this.mboundView19.setVisibility(viewModelDetailsVisibility);
            this.mboundView2.setVisibility(viewModelTopFieldVisibility);
            this.mboundView9.setVisibility(viewModelDetailsVisibility);
            this.deleteButton.setVisibility(viewModelDeleteVisibility);
        }
        // Both updates come from one value, so the switch and the visibility of the layout at
        // index 13 cannot disagree after a bind.
        if ((dirtyFlags & 0x5004L) != 0) {
            this.mboundView13.setVisibility(currentJobHiddenVisibility);
            CompoundButtonBindingAdapter.setChecked(this.currentSwitch, viewModelCurrentJobChecked);
        }
        if ((dirtyFlags & 0x5010L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView18, viewModelTypeGetValue);
        }
        // Text watchers and checked listeners are attached only on a full invalidate, normally the
        // first bind. They are not re-added on each value change, which would stack duplicate
        // watchers.
        if ((dirtyFlags & 0x4000L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView18
            , null
            , null
            , null
            , typeEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.companyEdit
            , null
            , null
            , null
            , companyEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.reviewEdit
            , null
            , null
            , null
            , reviewEditandroidTextAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.currentSwitch
            , (android.widget.CompoundButton.OnCheckedChangeListener) null
            , currentSwitchandroidCheckedAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.adminAreaEdit
            , null
            , null
            , null
            , adminAreaEditandroidTextAttrChanged);
            CompoundButtonBindingAdapter.setListeners(this.visibleSwitch
            , (android.widget.CompoundButton.OnCheckedChangeListener) null
            , visibleSwitchandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x5040L) != 0) {
            this.mboundView4.setVisibility(viewModelSecondaryFieldVisibilityGetValue);
        }
        if ((dirtyFlags & 0x5400L) != 0) {
            this.mboundView6.setVisibility(viewModelFooterVisibilityGetValue);
        }
        if ((dirtyFlags & 0x5200L) != 0) {
            TextViewBindingAdapter.setText(this.startDateText, viewModelStartDateGetValue);
        }
        if ((dirtyFlags & 0x5080L) != 0) {
            this.infoText.setVisibility(viewModelInfoVisibilityGetValue);
        }
        if ((dirtyFlags & 0x5002L) != 0) {
            TextViewBindingAdapter.setText(this.adminAreaText, viewModelAdminAreaGetValue);
            // The job title is written to both the read-only label and the editable field;
            // TextViewBindingAdapter.setText leaves a view alone when its text already matches, so
            // an edit echoed back through the LiveData does not reset the field.
            TextViewBindingAdapter.setText(this.adminAreaEdit, viewModelAdminAreaGetValue);
        }
        if ((dirtyFlags & 0x5020L) != 0) {
            TextViewBindingAdapter.setText(this.companyEdit, viewModelCompanyGetValue);
        }
        if ((dirtyFlags & 0x5800L) != 0) {
            TextViewBindingAdapter.setText(this.deleteButton, viewModelDeleteTextGetValue);
        }
        if ((dirtyFlags & 0x5008L) != 0) {
            TextViewBindingAdapter.setText(this.reviewEdit, viewModelReviewGetValue);
        }
        if ((dirtyFlags & 0x5100L) != 0) {
            // CompoundButtonBindingAdapter.setChecked only changes the switch when the state
            // differs, so a toggle written back through the inverse listener does not fire again.
            CompoundButtonBindingAdapter.setChecked(this.visibleSwitch, viewModelVisibleOnProfileChecked);
        }
    }
    // Listener Stub Implementations
    public static class ButtonClickHandlerE implements View.OnClickListener{
        private JobExperienceFragment value;
        /**
         * Stores the fragment and returns this only when it is non-null, letting executeBindings
         * pass the result straight to setOnClickListener; a null result clears the listener.
         */
        public ButtonClickHandlerE setValue(JobExperienceFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // value is never null here for a handler installed by executeBindings, since setValue
            // hands back null instead of a handler with no fragment.
            this.value.onDeleteClick(view);
        }
    }
    public static class ButtonClickHandlerG implements View.OnClickListener{
        private JobExperienceFragment value;
        public ButtonClickHandlerG setValue(JobExperienceFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards a tap on the skip button to the fragment's pickEndDate, so that button
            // opens end-date picking rather than skipping.
            this.value.pickEndDate(view);
        }
    }
    public static class ButtonClickHandlerH implements View.OnClickListener{
        private JobExperienceFragment value;
        public ButtonClickHandlerH setValue(JobExperienceFragment value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(View view) {
            // Forwards a tap on the start-date text to the fragment's pickStartDate.
            this.value.pickStartDate(view);
        }
    }
}
