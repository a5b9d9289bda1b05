/*
 * Binds a profile edit screen and its included avatar layout to a ProfileEditViewModel. Four
 * string LiveData values flow into views: location to statusText, headline to nameInput, name to
 * firstInput and title to secondInput. Three inverse listeners copy edits back from nameInput,
 * firstInput and secondInput into headline, name and title. The shared state is the dirtyFlags bit
 * mask. setProfile, invalidateAll and LiveData callbacks set bits under the object lock, and
 * executeBindings snapshots and clears them, then re-reads only the LiveData those bits call for.
 * The nested avatarHeader binding is invalidated, executed and given the lifecycle owner together
 * with this one.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.garlelia.android.crew.R;
import com.garlelia.android.crew.profile.ProfileEditViewModel;
import com.garlelia.android.crew.profile.avatarpicker.AvatarPickerViewModel;

public class ProfileEditBinding extends AvatarPickerBinding3 {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // Twelve binding slots; the root (slot 0) includes the profile_avatar layout, and that
        // layout's binding lands in slot 6.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(
                0,
                new String[] {"profile_avatar"},
                new int[] {6},
                new int[] {R.layout.profile_avatar});
        // Ids of views that carry no expressions, mapped to their slots; mapBindings fills the
        // remaining slots from view tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.change_profile_photo_border, 5);
        sViewsWithIds.put(R.id.profile_edit_change_photo, 7);
        sViewsWithIds.put(R.id.profile_edit_fields_container, 8);
        sViewsWithIds.put(R.id.profile_edit_birthday_container, 9);
        sViewsWithIds.put(R.id.profile_edit_birthday_cta_option, 10);
        sViewsWithIds.put(R.id.profile_edit_location_container, 11);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Replacing the view model sets bit 0x40, which every read mask in executeBindings includes.
     * All four LiveData are then fetched from the new model and their observers are moved.
     * Property id 9 is the same id that setVariable routes here.
     */
    @Override
    public void setProfile(@Nullable ProfileEditViewModel profile) {
        this.profile = profile;
        synchronized (this) {
            dirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    /**
     * Runs when nameInput's text changes and writes that text into the headline LiveData; nothing
     * is written if profile or its headline LiveData is null. The LiveData update sets bit 0x2 and
     * pushes the same text back. TextViewBindingAdapter.setText skips text that is unchanged, so
     * the round trip does not loop.
     */
    private InverseBindingListener nameInputListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of profileViewModel.getHeadlineLiveData()
                    String profileViewModelHeadlineLiveDataGetValue =
                            TextViewBindingAdapter.getTextString(nameInput);
                    // profileViewModel != null
                    boolean profileViewModelJavaLangObjectNull =
                            (profile != null) ? (true) : (false);
                    // profileViewModel.getHeadlineLiveData() != null
                    boolean profileViewModelHeadlineLiveDataJavaLangObjectNull;
                    ProfileEditViewModel profileViewModel = ProfileEditBinding.this.profile;
                    // profileViewModel != null
                    boolean profileViewModelJavaLangObjectNull1 =
                            (profileViewModel != null) ? (true) : (false);
                    // profileViewModel.getHeadlineLiveData()
                    MutableLiveData<String> profileViewModelHeadlineLiveData = null;
                    if (profileViewModelJavaLangObjectNull1) {
                        profileViewModelHeadlineLiveData =
                                profileViewModel.getHeadlineLiveData();
                    }

                    profileViewModelHeadlineLiveDataJavaLangObjectNull =
                            (profileViewModelHeadlineLiveData != null) ? (true) : (false);

                    if (profileViewModelJavaLangObjectNull) {
                        if (profileViewModelHeadlineLiveDataJavaLangObjectNull) {
                            // profileViewModel.getHeadlineLiveData().setValue(Object)
                            profileViewModelHeadlineLiveData.setValue(
                                    profileViewModelHeadlineLiveDataGetValue);
                        }
                    }
                }
            };

    /**
     * Fed by firstInput. It copies that text into the name LiveData when profile and that LiveData
     * are both non-null, and the update comes back as bit 0x8.
     */
    private InverseBindingListener secondInputListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of profileViewModel.getNameLiveData()
                    String profileViewModelNameLiveDataGetValue =
                            TextViewBindingAdapter.getTextString(firstInput);
                    // profileViewModel != null
                    boolean profileViewModelJavaLangObjectNull =
                            (profile != null) ? (true) : (false);
                    // profileViewModel.getNameLiveData() != null
                    boolean profileViewModelNameLiveDataJavaLangObjectNull;
                    ProfileEditViewModel profileViewModel = ProfileEditBinding.this.profile;
                    // profileViewModel != null
                    boolean profileViewModelJavaLangObjectNull1 =
                            (profileViewModel != null) ? (true) : (false);
                    // profileViewModel.getNameLiveData()
                    MutableLiveData<String> profileViewModelNameLiveData = null;
                    if (profileViewModelJavaLangObjectNull1) {
                        profileViewModelNameLiveData = profileViewModel.getNameLiveData();
                    }

                    profileViewModelNameLiveDataJavaLangObjectNull =
                            (profileViewModelNameLiveData != null) ? (true) : (false);

                    if (profileViewModelJavaLangObjectNull) {
                        if (profileViewModelNameLiveDataJavaLangObjectNull) {
                            // profileViewModel.getNameLiveData().setValue(Object)
                            profileViewModelNameLiveData.setValue(
                                    profileViewModelNameLiveDataGetValue);
                        }
                    }
                }
            };

    /**
     * Fed by secondInput. It copies that text into the title LiveData when profile and that
     * LiveData are both non-null, and the update comes back as bit 0x10.
     */
    private InverseBindingListener thirdInputListener =
            new InverseBindingListener() {
                @Override
                public void onChange() {
                    // Inverse of profileViewModel.getTitleLiveData()
                    String profileViewModelTitleLiveDataGetValue =
                            TextViewBindingAdapter.getTextString(secondInput);
                    // profileViewModel != null
                    boolean profileViewModelJavaLangObjectNull =
                            (profile != null) ? (true) : (false);
                    // profileViewModel.getTitleLiveData() != null
                    boolean profileViewModelTitleLiveDataJavaLangObjectNull;
                    ProfileEditViewModel profileViewModel = ProfileEditBinding.this.profile;
                    // profileViewModel != null
                    boolean profileViewModelJavaLangObjectNull1 =
                            (profileViewModel != null) ? (true) : (false);
                    // profileViewModel.getTitleLiveData()
                    MutableLiveData<String> profileViewModelTitleLiveData = null;
                    if (profileViewModelJavaLangObjectNull1) {
                        profileViewModelTitleLiveData = profileViewModel.getTitleLiveData();
                    }

                    profileViewModelTitleLiveDataJavaLangObjectNull =
                            (profileViewModelTitleLiveData != null) ? (true) : (false);

                    if (profileViewModelJavaLangObjectNull) {
                        if (profileViewModelTitleLiveDataJavaLangObjectNull) {
                            // profileViewModel.getTitleLiveData().setValue(Object)
                            profileViewModelTitleLiveData.setValue(
                                    profileViewModelTitleLiveDataGetValue);
                        }
                    }
                }
            };

    /**
     * All bits are set at creation, so a rebind is pending from the start; the constructor's
     * invalidateAll then replaces the value with 0x80.
     */
    private long dirtyFlags = -1L;


    public ProfileEditBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(
                bindingComponent,
                root,
                mapBindings(
                        bindingComponent,
                        root,
                        12,
                        sIncludes, 
                        sViewsWithIds));
    }

    private ProfileEditBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings) {
        // localFieldCount 5 reserves observer slots 0 to 4, the ones onFieldChange switches on:
        // location, headline, the avatar binding, name and title.
        super(
                bindingComponent,
                root,
                5,
                (View) bindings[5],
                (AvatarPickerBinding) bindings[6],
                (EditText) bindings[2],
                (FrameLayout) bindings[9],
                (TextView) bindings[10],
                (TextView) bindings[7],
                (LinearLayout) bindings[8],
                (FrameLayout) bindings[11],
                (TextView) bindings[4],
                (EditText) bindings[1],
                (EditText) bindings[3]);

        // The root and the four bound views have their tags cleared once mapBindings has used
        // those tags to fill the slots.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Registers the included avatar binding as a child of this binding.
        setContainedBinding(this.avatarHeader);
        this.nameInput.setTag(null);
        this.statusText.setTag(null);
        this.firstInput.setTag(null);
        this.secondInput.setTag(null);

        setRootTag(root);
        // Invalidating here makes the first executeBindings install the text watchers and read
        // every LiveData; with no profile set, all four texts are set to null.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        // A pending rebind in the included avatar layout also counts as pending for the whole
        // screen.
        if (avatarHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x80 is the invalidate-all bit. It is in every mask of executeBindings, and it is
            // the only bit that triggers text watcher setup. Plain assignment drops any other
            // pending bits, because 0x80 already covers them.
            dirtyFlags = 0x80L;
        }
        avatarHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 1 routes to the avatar view model and id 9 to the profile view model; any other id
        // returns false. A value of the wrong type throws ClassCastException.
        if (1 == variableId) {
            setViewModel((AvatarPickerViewModel) variable);
        }
        else if (9 == variableId) {
            setProfile((ProfileEditViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the avatar view model without setting a dirty bit or requesting a rebind;
     * executeBindings never reads this field.
     */
    @Override
    public void setViewModel(@Nullable AvatarPickerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was passed to updateLiveDataRegistration or held by the
        // included binding, and each slot sets its own bit. Returning true makes the base class
        // schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onFirstFieldChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onSecondFieldChanged((MutableLiveData<String>) object, fieldId);
            case 2 :
                return onAvatarChanged((AvatarPickerBinding) object, fieldId);
            case 3 :
                return onThirdFieldChanged((MutableLiveData<String>) object, fieldId);
            case 4 :
                return onFourthFieldChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Slot 0 holds the location LiveData registered in executeBindings. A change with fieldId 0,
     * which is what LiveData observers report, sets bit 0x1; any other fieldId is ignored.
     */
    private boolean onFirstFieldChanged(MutableLiveData<String> profileViewModelLocationLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 1, the headline LiveData, sets bit 0x2, so executeBindings re-reads headline and
     * updates nameInput.
     */
    private boolean onSecondFieldChanged(MutableLiveData<String> profileViewModelHeadlineLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 2, the included avatar binding, sets bit 0x4. No mask in executeBindings tests that
     * bit, so it only marks a rebind as pending, and that rebind still runs
     * executeBindingsOn(avatarHeader).
     */
    private boolean onAvatarChanged(AvatarPickerBinding AvatarBinding, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 3, the name LiveData, sets bit 0x8, which drives firstInput.
     */
    private boolean onThirdFieldChanged(MutableLiveData<String> profileViewModelNameLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    /**
     * Slot 4, the title LiveData, sets bit 0x10, which drives secondInput.
     */
    private boolean onFourthFieldChanged(MutableLiveData<String> profileViewModelTitleLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // LiveData is only observed once a lifecycle owner is set, so the included binding gets
        // the same owner.
        super.setLifecycleOwner(lifecycleOwner);
        this.avatarHeader.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change that arrives during the view
        // updates sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // field profileViewModel.getHeadlineLiveData()
        MutableLiveData<String> profileViewModelHeadlineLiveData = null;
        // field profileViewModel
        ProfileEditViewModel profileViewModel = this.profile;
        // variable name
        String profileViewModelNameLiveDataGetValue = null;
        // field profileViewModel.getLocationLiveData()
        MutableLiveData<String> profileViewModelLocationLiveData = null;
        // variable location
        String profileViewModelLocationLiveDataGetValue = null;
        // field profileViewModel.getTitleLiveData()
        MutableLiveData<String> profileViewModelTitleLiveData = null;
        // field profileViewModel.getNameLiveData()
        MutableLiveData<String> profileViewModelNameLiveData = null;
        // variable title
        String profileViewModelTitleLiveDataGetValue = null;
        // variable headline
        String profileViewModelHeadlineLiveDataGetValue = null;

        // 0xdb is the union of all read masks (bits 0, 1, 3, 4, 6 and 7); if none of them is set,
        // no LiveData is touched.
        if ((dirtyFlags & 0xdbL) != 0) {


            // Location is re-read when its own bit 0x1, the profile bit 0x40 or the invalidate-all
            // bit 0x80 is set. For example, flags of 0x40 after setProfile give 0x40 & 0xc1 =
            // 0x40, so this block and the three below it all run.
            if ((dirtyFlags & 0xc1L) != 0) {
                    // read profileViewModel.getLocationLiveData()
                    profileViewModelLocationLiveData = null;
                if (profileViewModel != null) {
                    // read profileViewModel.getLocationLiveData()
                    profileViewModelLocationLiveData = profileViewModel.getLocationLiveData();
                }
                // Moves the slot 0 observer onto the current LiveData. A null model leaves the
                // slot unregistered and the location value null, so statusText is cleared.
                updateLiveDataRegistration(0, profileViewModelLocationLiveData);


                if (profileViewModelLocationLiveData != null) {
                    // read profileViewModel.getLocationLiveData().getValue()
                    profileViewModelLocationLiveDataGetValue = profileViewModelLocationLiveData.getValue();
                }
            }
            // Headline follows the same rule, using bit 0x2 and observer slot 1.
            if ((dirtyFlags & 0xc2L) != 0) {
                    // read profileViewModel.getHeadlineLiveData()
                    profileViewModelHeadlineLiveData = null;
                if (profileViewModel != null) {
                    // read profileViewModel.getHeadlineLiveData()
                    profileViewModelHeadlineLiveData = profileViewModel.getHeadlineLiveData();
                }
                updateLiveDataRegistration(1, profileViewModelHeadlineLiveData);


                if (profileViewModelHeadlineLiveData != null) {
                    // read profileViewModel.getHeadlineLiveData().getValue()
                    profileViewModelHeadlineLiveDataGetValue = profileViewModelHeadlineLiveData.getValue();
                }
            }
            // Name uses bit 0x8 and slot 3, because slot 2 belongs to the avatar binding.
            if ((dirtyFlags & 0xc8L) != 0) {
                    // read profileViewModel.getNameLiveData()
                    profileViewModelNameLiveData = null;
                if (profileViewModel != null) {
                    // read profileViewModel.getNameLiveData()
                    profileViewModelNameLiveData = profileViewModel.getNameLiveData();
                }
                updateLiveDataRegistration(3, profileViewModelNameLiveData);


                if (profileViewModelNameLiveData != null) {
                    // read profileViewModel.getNameLiveData().getValue()
                    profileViewModelNameLiveDataGetValue = profileViewModelNameLiveData.getValue();
                }
            }
            // Title uses bit 0x10 and observer slot 4.
            if ((dirtyFlags & 0xd0L) != 0) {
                    // read profileViewModel.getTitleLiveData()
                    profileViewModelTitleLiveData = null;
                if (profileViewModel != null) {
                    // read profileViewModel.getTitleLiveData()
                    profileViewModelTitleLiveData = profileViewModel.getTitleLiveData();
                }
                updateLiveDataRegistration(4, profileViewModelTitleLiveData);


                if (profileViewModelTitleLiveData != null) {
                    // read profileViewModel.getTitleLiveData().getValue()
                    profileViewModelTitleLiveDataGetValue = profileViewModelTitleLiveData.getValue();
                }
            }
        }
        // Each view-update mask matches its read mask, so a view is only set from a value read in
        // this same pass.
        if ((dirtyFlags & 0xc2L) != 0) {

            TextViewBindingAdapter.setText(this.nameInput, profileViewModelHeadlineLiveDataGetValue);
        }
        // Text watchers are installed only on invalidate-all: once from the constructor and again
        // after each invalidateAll, never on a plain profile change.
        if ((dirtyFlags & 0x80L) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.nameInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameInputListener);
            TextViewBindingAdapter.setTextWatcher(this.firstInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, secondInputListener);
            TextViewBindingAdapter.setTextWatcher(this.secondInput, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, thirdInputListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            TextViewBindingAdapter.setText(this.statusText, profileViewModelLocationLiveDataGetValue);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            TextViewBindingAdapter.setText(this.firstInput, profileViewModelNameLiveDataGetValue);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            TextViewBindingAdapter.setText(this.secondInput, profileViewModelTitleLiveDataGetValue);
        }
        // The included avatar binding runs its own pending bindings after this layout's views are
        // updated.
        executeBindingsOn(avatarHeader);
    }

    /* flag mapping
        flag 0 (0x1L): profile.locationLiveData
        flag 1 (0x2L): profile.headlineLiveData
        flag 2 (0x4L): avatar
        flag 3 (0x8L): profile.nameLiveData
        flag 4 (0x10L): profile.titleLiveData
        flag 6 (0x40L): profile
        flag 7 (0x80L): invalidate all
    flag mapping end*/
}
