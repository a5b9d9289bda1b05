/*
 * Binds a row with a switch and a label to a ProfileEditViewModel. The error string LiveData sets
 * labelText and the Boolean public profile LiveData sets the switch, while checkedListener writes
 * the switch state back into that Boolean LiveData. setProfileViewModel, invalidateAll and
 * LiveData callbacks set bits in dirtyFlags under the lock. executeBindings snapshots and clears
 * those bits, then re-reads only the LiveData they call for.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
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
import androidx.lifecycle.MutableLiveData;

import com.garlelia.android.crew.profile.ProfileEditViewModel;

public class ProfileSwitchBinding extends ToggleRowBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // There are no includes and no id lookups; mapBindings finds all three slots (root, switch
        // and label) through view tags.
        sIncludes = null;
        sViewsWithIds = null;
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Called when the switch's checked state changes. It copies isChecked() into the public
     * profile LiveData when profile and that LiveData are both non-null. The update sets bit 0x2
     * and feeds the value back, which CompoundButtonBindingAdapter.setChecked ignores when the
     * switch already matches.
     */
    private InverseBindingListener checkedListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of profileViewModel.getPublicProfileLiveData()
                    boolean profileViewModelPublicProfileLiveDataGetValue =
                            switchControl.isChecked();
                    // profileViewModel != null
                    boolean profileViewModelJavaLangObjectNull =
                            (profile != null) ? (true) : (false);
                    // profileViewModel.getPublicProfileLiveData() != null
                    boolean profileViewModelPublicProfileLiveDataJavaLangObjectNull;
                    ProfileEditViewModel profile =
                            ProfileSwitchBinding.this.profile;
                    // profileViewModel != null
                    boolean profileViewModelJavaLangObjectNull1 =
                            (profile != null) ? (true) : (false);
                    // profileViewModel.getPublicProfileLiveData()
                    MutableLiveData<Boolean> profilePublicProfileLiveData = null;
                    if (profileViewModelJavaLangObjectNull1) {
                        profilePublicProfileLiveData =
                                profile.getPublicProfileLiveData();
                    }

                    profileViewModelPublicProfileLiveDataJavaLangObjectNull =
                            (profilePublicProfileLiveData != null) ? (true) : (false);

                    if (profileViewModelJavaLangObjectNull) {
                        if (profileViewModelPublicProfileLiveDataJavaLangObjectNull) {
                            // profileViewModel.getPublicProfileLiveData().setValue(Object)
                            profilePublicProfileLiveData
                                    .setValue(
                                            profileViewModelPublicProfileLiveDataGetValue);
                        }
                    }
                }
            };

    /**
     * All bits are set until the constructor's invalidateAll replaces them with 0x8.
     */
    private long dirtyFlags = -1L;


    public ProfileSwitchBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        3,
                        sIncludes, 
                        sViewsWithIds));
    }

    private ProfileSwitchBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // localFieldCount 2 gives observer slots 0 (error LiveData) and 1 (public profile
        // LiveData); binding slot 1 is cast to Switch and slot 2 to TextView.
        super(
                bindingComponent,
                root,
                2,
                (Switch) bindings[1],
                (TextView) bindings[2]);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.switchControl.setTag(null);
        this.labelText.setTag(null);

        setRootTag(root);
        // Invalidating here makes the first executeBindings attach checkedListener and read both
        // LiveData values.
        invalidateAll();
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
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only id 9 is accepted, the same property id that setProfileViewModel notifies; a value
        // that is not a ProfileEditViewModel throws ClassCastException.
        if (9 == variableId) {
            setProfileViewModel((ProfileEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Sets bit 0x4, which both read masks 0xd and 0xe include, so both LiveData are fetched from
     * the new model and their observers are moved.
     */
    public void setProfileViewModel(@Nullable ProfileEditViewModel profile) {
        this.profile = profile;
        synchronized (this) {
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the error LiveData and slot 1 the public profile LiveData, as registered in
        // executeBindings; returning true makes the base class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onTextChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onCheckedChanged((MutableLiveData<Boolean>) object, fieldId);
        }
        return false;
    }

    /**
     * fieldId 0 is the whole-value change that LiveData reports; it sets bit 0x1, so labelText is
     * refreshed.
     */
    private boolean onTextChanged(MutableLiveData<String> profileViewModelErrorLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets bit 0x2, so the switch is checked again from the new Boolean.
     */
    private boolean onCheckedChanged(MutableLiveData<Boolean> profileViewModelPublicProfileLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and then clearing under the lock keeps changes that arrive during the update for
        // the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field profileViewModel.getErrorLiveData()
        MutableLiveData<String> profileViewModelErrorLiveData = null;
        // field profileViewModel
        ProfileEditViewModel profile = this.profile;
        // field profileViewModel.getPublicProfileLiveData()
        MutableLiveData<Boolean> profileViewModelPublicProfileLiveData = null;
        // variable profileVisibility
        boolean profileViewModelPublicProfileLiveDataGetValue = false;
        // variable errorState
        String profileViewModelErrorLiveDataGetValue = null;

        // 0xf covers all four bits, so any set flag enters the read block.
        if ((dirtyFlags & 0xfL) != 0) {


            // Error is read when its bit 0x1, the profile bit 0x4 or the invalidate-all bit 0x8 is
            // set. For example, flags of 0x2 give 0x2 & 0xd = 0, so only the switch side runs.
            if ((dirtyFlags & 0xdL) != 0) {
                    // read profileViewModel.getErrorLiveData()
                    profileViewModelErrorLiveData = null;
                if (profile != null) {
                    // read profileViewModel.getErrorLiveData()
                    profileViewModelErrorLiveData = profile.getErrorLiveData();
                }
                // A null model registers null here, which drops the old observer and leaves
                // labelText set to null text.
                updateLiveDataRegistration(0, profileViewModelErrorLiveData);


                if (profileViewModelErrorLiveData != null) {
                    // read profileViewModel.getErrorLiveData().getValue()
                    profileViewModelErrorLiveDataGetValue = profileViewModelErrorLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                    // read profileViewModel.getPublicProfileLiveData()
                    profileViewModelPublicProfileLiveData = null;
                if (profile != null) {
                    // read profileViewModel.getPublicProfileLiveData()
                    profileViewModelPublicProfileLiveData = profile.getPublicProfileLiveData();
                }
                // With a null model the checked value keeps its default of false, so the switch
                // ends up unchecked.
                updateLiveDataRegistration(1, profileViewModelPublicProfileLiveData);


                if (profileViewModelPublicProfileLiveData != null) {
                    // read profileViewModel.getPublicProfileLiveData().getValue(), null reads as false
                    profileViewModelPublicProfileLiveDataGetValue = ViewDataBinding.safeUnbox(profileViewModelPublicProfileLiveData.getValue());
                }
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.switchControl, profileViewModelPublicProfileLiveDataGetValue);
        }
        // The listener is attached only on invalidate-all, never on a plain profile change.
        if ((dirtyFlags & 0x8L) != 0) {

                CompoundButtonBindingAdapter.setListeners(this.switchControl, (CompoundButton.OnCheckedChangeListener)null, checkedListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.labelText, profileViewModelErrorLiveDataGetValue);
        }
    }

    /* flag mapping
        flag 0 (0x1L): profile.errorLiveData
        flag 1 (0x2L): profile.publicProfileLiveData
        flag 2 (0x4L): profile
        flag 3 (0x8L): invalidate all
    flag mapping end*/
}
