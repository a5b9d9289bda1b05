/*
 * Binds a CalendarItemApprovalViewModel to an approval-detail layout through AndroidX data
 * binding. Each of the view model's twelve LiveData values sits in an observed slot. A change to a
 * slot sets a matching bit in dirtyFlags, and setRequest and invalidateAll set bits of their own.
 * requestRebind later runs executeBindings, which takes a snapshot of the bits and clears them. It
 * then re-reads and re-registers only the LiveData whose bits are set, and writes text,
 * visibility, the avatar user and two click listeners to the inherited views, whose listeners
 * forward clicks to the view model's reject and approve handlers.
 */
package app.databinding4;

import com.garlelia.android.crew.R;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.avatar.DisplayableUser;
import app.resourceids.BR;
import io.crew.calendar.approval.CalendarItemApprovalViewModel;
import io.crew.extendedui.avatar.AvatarImageView;

public class ApprovalDetailBinding extends ApprovalRequestBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;

    @Nullable
    private static final SparseIntArray viewIdToIndex = new SparseIntArray();

    static {
        // Only these five label views are located by resource id, at indices 20 to 24. mapBindings
        // fills the other slots of the 25-slot array without an entry here.
        viewIdToIndex.put(R.id.primary_location_label, 20);
        viewIdToIndex.put(R.id.prior_shift_label, 21);
        viewIdToIndex.put(R.id.prior_shift_organization_label, 22);
        viewIdToIndex.put(R.id.next_shift_label, 23);
        viewIdToIndex.put(R.id.next_shift_organization_label, 24);
    }

    /**
     * Both listener objects are created on the first bind with a non-null request and are reused
     * afterwards. A later bind only re-points them at the current view model.
     */
    private ActionClickListener actionListener;

    private AlternateClickListener alternateListener;

    /**
     * Holds the pending work as bits. Bits 1 to 2048 stand for the twelve observed slots in
     * onFieldChange order, where slot n is bit 2^n. Bit 4096 marks a new request and 8192 a full
     * rebind. Starting at -1 marks everything pending until the constructor's invalidateAll
     * narrows it to 8192.
     */
    private long dirtyFlags = -1L;

    public ApprovalDetailBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated root and returns a 25-slot view array, which the private
        // constructor casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, includedLayouts, viewIdToIndex));
    }

    private ApprovalDetailBinding(DataBindingComponent bindingComponent, View root,
                                  Object[] bindings) {
        // The 12 is the number of observable slots, matching cases 0 to 11 in onFieldChange and
        // the slot numbers given to updateLiveDataRegistration. Each array index must match the
        // slot mapBindings gave that view, or the cast throws ClassCastException.
        super(bindingComponent, root, 12, (Button) bindings[18], (AvatarImageView) bindings[3], (Button) bindings[19], (FrameLayout) bindings[2], (FrameLayout) bindings[0], (TextView) bindings[9], (ConstraintLayout) bindings[8], (TextView) bindings[7], (TextView) bindings[6], (FrameLayout) bindings[1], (TextView) bindings[15], (ConstraintLayout) bindings[14], (TextView) bindings[23], (TextView) bindings[17], (ConstraintLayout) bindings[16], (TextView) bindings[24], (TextView) bindings[20], (TextView) bindings[11], (ConstraintLayout) bindings[10], (TextView) bindings[21], (TextView) bindings[13], (ConstraintLayout) bindings[12], (TextView) bindings[22], (TextView) bindings[5], (TextView) bindings[4]);
        // Resets the tag on each view taken from the array. setRootTag then links the root view to
        // this binding.
        this.alternateButton.setTag((Object) null);
        this.avatar.setTag((Object) null);
        this.actionButton.setTag((Object) null);
        this.contentFrame.setTag((Object) null);
        this.rootFrame.setTag((Object) null);
        this.organizationName.setTag((Object) null);
        this.organizationLayout.setTag((Object) null);
        this.hoursScheduled.setTag((Object) null);
        this.hoursWorked.setTag((Object) null);
        this.loadingFrame.setTag((Object) null);
        this.detail.setTag((Object) null);
        this.detailLayout.setTag((Object) null);
        this.shiftNote.setTag((Object) null);
        this.shiftNoteLayout.setTag((Object) null);
        this.scheduleRange.setTag((Object) null);
        this.scheduleRangeLayout.setTag((Object) null);
        this.scheduleNote.setTag((Object) null);
        this.scheduleNoteLayout.setTag((Object) null);
        this.replacementMemberTitle.setTag((Object) null);
        this.replacingMemberName.setTag((Object) null);
        setRootTag(root);
        // Schedules the first full bind; no view shows view-model data until executeBindings has
        // run.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any non-zero bit means executeBindings still has work. The lock pairs with every
            // writer of dirtyFlags.
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 8192 is part of every mask in executeBindings, so the next pass re-reads all twelve
            // LiveData values and rewrites every view. Assigning instead of OR-ing loses nothing,
            // because this bit already covers the rest.
            this.dirtyFlags = 8192L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes a change in observed slot localFieldId to the handler that sets that slot's bit.
        // For example, slot 5 sets 32, which executeBindings tests with mask 12320 for the
        // hours-worked text. Returning true makes the base class request a rebind, and ids outside
        // 0 to 11 are ignored.
        switch (localFieldId) {
            case 0:
                return onChangeEnabled((MutableLiveData<Boolean>) object, fieldId);
            case 1:
                return onChangeLocationName((MutableLiveData<String>) object, fieldId);
            case 2:
                return onChangeDateText((MutableLiveData<String>) object, fieldId);
            case 3:
                return onChangeTitleText((MutableLiveData<String>) object, fieldId);
            case 4:
                return onChangeNotesText((MutableLiveData<String>) object, fieldId);
            case 5:
                return onChangeSubtitle((MutableLiveData<String>) object, fieldId);
            case 6:
                return onChangeRepeatsText((MutableLiveData<String>) object, fieldId);
            case 7:
                return onChangeAttendeesText((MutableLiveData<String>) object, fieldId);
            case 8:
                return onChangeLoadingFlag((MutableLiveData<Boolean>) object, fieldId);
            case 9:
                return onChangeBodyText((MutableLiveData<String>) object, fieldId);
            case 10:
                return onChangeDisplayableUser((MutableLiveData<DisplayableUser>) object, fieldId);
            case 11:
                return onChangeTimeText((MutableLiveData<String>) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeEnabled(MutableLiveData<Boolean> liveData, int fieldId) {
        // Any fieldId other than BR._all returns false and sets no bit. Bit 1 is slot 0, the
        // isLoading LiveData tested by mask 12289.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLocationName(MutableLiveData<String> liveData, int fieldId) {
        // Bit 2 is slot 1, which executeBindings registers with the hours-scheduled LiveData.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDateText(MutableLiveData<String> liveData, int fieldId) {
        // Bit 4 is slot 2, the organization-name LiveData.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTitleText(MutableLiveData<String> liveData, int fieldId) {
        // Bit 8 is slot 3, the replacing-member-name LiveData.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeNotesText(MutableLiveData<String> liveData, int fieldId) {
        // Bit 16 is slot 4, the replacement-member-title LiveData.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeSubtitle(MutableLiveData<String> liveData, int fieldId) {
        // Bit 32 is slot 5, the hours-worked LiveData.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRepeatsText(MutableLiveData<String> liveData, int fieldId) {
        // Bit 64 is slot 6, the shift-note LiveData.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeAttendeesText(MutableLiveData<String> liveData, int fieldId) {
        // Bit 128 is slot 7, the schedule-note LiveData.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeLoadingFlag(MutableLiveData<Boolean> liveData, int fieldId) {
        // Bit 256 is slot 8, the canApprove LiveData that drives the alternate button.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 256;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeBodyText(MutableLiveData<String> liveData, int fieldId) {
        // Bit 512 is slot 9, the shift-range LiveData shown in the detail view.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 512;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDisplayableUser(MutableLiveData<DisplayableUser> liveData, int fieldId) {
        // Bit 1024 is slot 10, the replacing-member-details LiveData that feeds the avatar.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1024;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTimeText(MutableLiveData<String> liveData, int fieldId) {
        // Bit 2048 is slot 11, the schedule-range LiveData.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 2048;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setRequest(@Nullable CalendarItemApprovalViewModel request) {
        // Bit 4096 is part of every mask in executeBindings. A new request, or null, therefore
        // re-registers all twelve slots against it and rewrites every view on the next pass.
        this.request = request;
        synchronized (this) {
            this.dirtyFlags |= 4096;
        }
        notifyPropertyChanged(BR.request);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Snapshot, then zero, under the lock. A LiveData change that arrives while views are
        // being written sets a fresh bit and schedules another pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        // Locals start at null text, 0 (View.VISIBLE) and null listeners. Each view write below
        // uses the same mask as the block that computes its value, so a skipped block's defaults
        // are never written.
        CalendarItemApprovalViewModel request = this.request;
        String scheduleRangeValue = null;
        int contentVisibility = 0;
        String organizationNameValue = null;
        boolean organizationNameNull = false;
        int hoursWorkedVisibility = 0;
        String replacingMemberNameValue = null;
        String replacementMemberTitleValue = null;
        int scheduleNoteVisibility = 0;
        int replacementMemberTitleVisibility = 0;
        String shiftNoteValue = null;
        int shiftNoteVisibility = 0;
        String scheduleNoteValue = null;
        int alternateButtonVisibility = 0;
        DisplayableUser displayableUser = null;
        ActionClickListener actionClickListener = null;
        AlternateClickListener alternateClickListener = null;
        String hoursScheduledValue = null;
        int loadingVisibility = 0;
        int scheduleRangeVisibility = 0;
        String hoursWorkedValue = null;
        int detailVisibility = 0;
        int hoursScheduledVisibility = 0;
        String detailValue = null;
        // 16383 is 2^14 - 1, covering every bit that onFieldChange, setRequest or invalidateAll
        // can set.
        if ((dirtyFlags & 16383) != 0) {
            // 12289 is 8192 + 4096 + 1: a full rebind, a new request or a loading change. Example:
            // if isLoading holds true, loadingFrame becomes 0 (VISIBLE) and contentFrame 8 (GONE).
            // A null request or a null value unboxes to false and shows the content instead.
            if ((dirtyFlags & 12289) != 0) {
                MutableLiveData<Boolean> isLoading = request != null ? request.isLoading() : null;
                // Points slot 0 at this LiveData, replacing whatever it observed before. Passing
                // null stops observing.
                updateLiveDataRegistration(0, isLoading);
                boolean loading = safeUnbox(isLoading != null ? isLoading.getValue() : null);
                if ((dirtyFlags & 12289) != 0) {
                    if (loading) {
                        // Bits above 8192 go only into this local copy and are never stored back
                        // into the field. They record which branch this pass took.
                        dirtyFlags |= 34359738368L | 137438953472L;
                    } else {
                        dirtyFlags |= 17179869184L | 68719476736L;
                    }
                }
                loadingVisibility = loading ? 0 : 8;
                contentVisibility = loading ? 8 : 0;
            }
            // 12290 adds bit 2. A null hours-scheduled value hides the hoursScheduled view itself,
            // while an empty string stays visible.
            if ((dirtyFlags & 12290) != 0) {
                MutableLiveData<String> hoursScheduledData = request != null ? request.getHoursScheduledText() : null;
                updateLiveDataRegistration(1, hoursScheduledData);
                hoursScheduledValue = hoursScheduledData != null ? hoursScheduledData.getValue() : null;
                boolean hoursScheduledNull = hoursScheduledValue == null;
                if ((dirtyFlags & 12290) != 0) {
                    if (hoursScheduledNull) {
                        dirtyFlags |= 2097152L;
                    } else {
                        dirtyFlags |= 1048576L;
                    }
                }
                hoursScheduledVisibility = hoursScheduledNull ? 8 : 0;
            }
            // 12288 is only the full-rebind and new-request bits, so the listeners are re-pointed
            // when the view model may have changed, never on a LiveData update.
            if ((dirtyFlags & 12288) != 0) {
                // With a null request both listener locals stay null, and the buttons below are
                // given no click listener.
                if (request != null) {
                    ActionClickListener actionHolder = this.actionListener;
                    if (actionHolder == null) {
                        actionHolder = new ActionClickListener();
                        this.actionListener = actionHolder;
                    }
                    actionClickListener = actionHolder.setViewModel(request);
                    AlternateClickListener alternateHolder = this.alternateListener;
                    if (alternateHolder == null) {
                        alternateHolder = new AlternateClickListener();
                        this.alternateListener = alternateHolder;
                    }
                    alternateClickListener = alternateHolder.setViewModel(request);
                }
            }
            // 12292 adds bit 4. Only the null test happens here; the empty-string test waits until
            // after all blocks and relies on the branch bit set just below.
            if ((dirtyFlags & 12292) != 0) {
                MutableLiveData<String> organizationNameData = request != null ? request.getOrganizationName() : null;
                updateLiveDataRegistration(2, organizationNameData);
                organizationNameValue = organizationNameData != null ? organizationNameData.getValue() : null;
                organizationNameNull = organizationNameValue == null;
                if ((dirtyFlags & 12292) != 0) {
                    if (organizationNameNull) {
                        dirtyFlags |= 536870912L;
                    } else {
                        // 268435456 (2^28) marks a non-null organization name and is read after
                        // these blocks to decide whether isEmpty is called.
                        dirtyFlags |= 268435456L;
                    }
                }
            }
            // The replacing member name is bound as text only, with no visibility rule.
            if ((dirtyFlags & 12296) != 0) {
                MutableLiveData<String> replacingMemberNameData = request != null ? request.getReplacingMemberName() : null;
                updateLiveDataRegistration(3, replacingMemberNameData);
                replacingMemberNameValue = replacingMemberNameData != null ? replacingMemberNameData.getValue() : null;
            }
            // A null replacement title hides the replacementMemberTitle view itself.
            if ((dirtyFlags & 12304) != 0) {
                MutableLiveData<String> replacementTitle = request != null ? request.getReplacementMemberTitle() : null;
                updateLiveDataRegistration(4, replacementTitle);
                replacementMemberTitleValue = replacementTitle != null ? replacementTitle.getValue() : null;
                boolean replacementTitleNull = replacementMemberTitleValue == null;
                if ((dirtyFlags & 12304) != 0) {
                    if (replacementTitleNull) {
                        dirtyFlags |= 524288L;
                    } else {
                        dirtyFlags |= 262144L;
                    }
                }
                replacementMemberTitleVisibility = replacementTitleNull ? 8 : 0;
            }
            if ((dirtyFlags & 12320) != 0) {
                MutableLiveData<String> workedText = request != null ? request.getHoursWorkedText() : null;
                updateLiveDataRegistration(5, workedText);
                hoursWorkedValue = workedText != null ? workedText.getValue() : null;
                boolean hoursWorkedNull = hoursWorkedValue == null;
                if ((dirtyFlags & 12320) != 0) {
                    if (hoursWorkedNull) {
                        dirtyFlags |= 32768L;
                    } else {
                        dirtyFlags |= 16384L;
                    }
                }
                hoursWorkedVisibility = hoursWorkedNull ? 8 : 0;
            }
            // A null shift note hides the whole shiftNoteLayout, not just the text view.
            if ((dirtyFlags & 12352) != 0) {
                MutableLiveData<String> shiftNoteData = request != null ? request.getShiftNote() : null;
                updateLiveDataRegistration(6, shiftNoteData);
                shiftNoteValue = shiftNoteData != null ? shiftNoteData.getValue() : null;
                boolean shiftNoteNull = shiftNoteValue == null;
                if ((dirtyFlags & 12352) != 0) {
                    if (shiftNoteNull) {
                        dirtyFlags |= 134217728L;
                    } else {
                        dirtyFlags |= 67108864L;
                    }
                }
                shiftNoteVisibility = shiftNoteNull ? 8 : 0;
            }
            // A null schedule note hides scheduleNoteLayout.
            if ((dirtyFlags & 12416) != 0) {
                MutableLiveData<String> scheduleNoteData = request != null ? request.getScheduleNote() : null;
                updateLiveDataRegistration(7, scheduleNoteData);
                scheduleNoteValue = scheduleNoteData != null ? scheduleNoteData.getValue() : null;
                boolean scheduleNoteNull = scheduleNoteValue == null;
                if ((dirtyFlags & 12416) != 0) {
                    if (scheduleNoteNull) {
                        dirtyFlags |= 131072L;
                    } else {
                        dirtyFlags |= 65536L;
                    }
                }
                scheduleNoteVisibility = scheduleNoteNull ? 8 : 0;
            }
            // 12544 adds bit 256. safeUnbox turns a missing Boolean into false.
            if ((dirtyFlags & 12544) != 0) {
                MutableLiveData<Boolean> restrictedData = request != null ? request.getCanApprove() : null;
                updateLiveDataRegistration(8, restrictedData);
                boolean restricted = safeUnbox(restrictedData != null ? restrictedData.getValue() : null);
                if ((dirtyFlags & 12544) != 0) {
                    if (restricted) {
                        dirtyFlags |= 2147483648L;
                    } else {
                        dirtyFlags |= 1073741824L;
                    }
                }
                // Unlike the others, the default is hidden: a null or unset canApprove gives
                // View.GONE. The approve (alternate) button shows only when it is true.
                alternateButtonVisibility = restricted ? 0 : 8;
            }
            // A null shift range hides detailLayout, while the text goes to the detail view.
            if ((dirtyFlags & 12800) != 0) {
                MutableLiveData<String> detailData = request != null ? request.getShiftRange() : null;
                updateLiveDataRegistration(9, detailData);
                detailValue = detailData != null ? detailData.getValue() : null;
                boolean detailNull = detailValue == null;
                if ((dirtyFlags & 12800) != 0) {
                    if (detailNull) {
                        dirtyFlags |= 8388608L;
                    } else {
                        dirtyFlags |= 4194304L;
                    }
                }
                detailVisibility = detailNull ? 8 : 0;
            }
            if ((dirtyFlags & 13312) != 0) {
                // replacingMemberDetails supplies the avatar's DisplayableUser.
                MutableLiveData<DisplayableUser> userData = request != null ? request.getReplacingMemberDetails() : null;
                updateLiveDataRegistration(10, userData);
                displayableUser = userData != null ? userData.getValue() : null;
            }
            // 14336 adds bit 2048. A null schedule range hides scheduleRangeLayout.
            if ((dirtyFlags & 14336) != 0) {
                MutableLiveData<String> scheduleRangeData = request != null ? request.getScheduleRange() : null;
                updateLiveDataRegistration(11, scheduleRangeData);
                scheduleRangeValue = scheduleRangeData != null ? scheduleRangeData.getValue() : null;
                boolean scheduleRangeNull = scheduleRangeValue == null;
                if ((dirtyFlags & 14336) != 0) {
                    if (scheduleRangeNull) {
                        dirtyFlags |= 8589934592L;
                    } else {
                        dirtyFlags |= 4294967296L;
                    }
                }
                scheduleRangeVisibility = scheduleRangeNull ? 8 : 0;
            }
        }
        // Example: a name of "" is non-null, so bit 2^28 is set, isEmpty is true and
        // organizationLayout becomes GONE. "North" stays VISIBLE. A null name skips isEmpty, and
        // the null check below forces it empty.
        boolean organizationNameEmpty = false;
        if ((dirtyFlags & 268435456L) != 0 && organizationNameValue != null) {
            organizationNameEmpty = organizationNameValue.isEmpty();
        }
        int organizationVisibility = 0;
        // Only here does an empty string hide a section; the other text fields hide on null alone.
        if ((dirtyFlags & 12292) != 0) {
            // A missing organization name counts as empty
            if (organizationNameNull) {
                organizationNameEmpty = true;
            }
            if ((dirtyFlags & 12292) != 0) {
                if (organizationNameEmpty) {
                    dirtyFlags |= 33554432L;
                } else {
                    dirtyFlags |= 16777216L;
                }
            }
            organizationVisibility = organizationNameEmpty ? 8 : 0;
        }
        // Views are written only after every value is computed, each under its value's own mask.
        if ((dirtyFlags & 12288) != 0) {
            this.alternateButton.setOnClickListener(alternateClickListener);
            this.actionButton.setOnClickListener(actionClickListener);
        }
        if ((dirtyFlags & 12544) != 0) {
            this.alternateButton.setVisibility(alternateButtonVisibility);
        }
        if ((dirtyFlags & 13312) != 0) {
            // The avatar receives null when the request or its LiveData is null.
            this.avatar.setDisplayableUser(displayableUser);
        }
        if ((dirtyFlags & 12289) != 0) {
            // Both frames are driven by one flag, so exactly one of them is visible after each
            // write.
            this.contentFrame.setVisibility(contentVisibility);
            this.loadingFrame.setVisibility(loadingVisibility);
        }
        if ((dirtyFlags & 12292) != 0) {
            // The name is written even when organizationLayout ends up hidden.
            TextViewBindingAdapter.setText(this.organizationName, organizationNameValue);
            this.organizationLayout.setVisibility(organizationVisibility);
        }
        if ((dirtyFlags & 12290) != 0) {
            TextViewBindingAdapter.setText(this.hoursScheduled, hoursScheduledValue);
            this.hoursScheduled.setVisibility(hoursScheduledVisibility);
        }
        if ((dirtyFlags & 12320) != 0) {
            TextViewBindingAdapter.setText(this.hoursWorked, hoursWorkedValue);
            this.hoursWorked.setVisibility(hoursWorkedVisibility);
        }
        if ((dirtyFlags & 12800) != 0) {
            TextViewBindingAdapter.setText(this.detail, detailValue);
            this.detailLayout.setVisibility(detailVisibility);
        }
        if ((dirtyFlags & 12352) != 0) {
            TextViewBindingAdapter.setText(this.shiftNote, shiftNoteValue);
            this.shiftNoteLayout.setVisibility(shiftNoteVisibility);
        }
        if ((dirtyFlags & 14336) != 0) {
            TextViewBindingAdapter.setText(this.scheduleRange, scheduleRangeValue);
            this.scheduleRangeLayout.setVisibility(scheduleRangeVisibility);
        }
        if ((dirtyFlags & 12416) != 0) {
            TextViewBindingAdapter.setText(this.scheduleNote, scheduleNoteValue);
            this.scheduleNoteLayout.setVisibility(scheduleNoteVisibility);
        }
        if ((dirtyFlags & 12304) != 0) {
            TextViewBindingAdapter.setText(this.replacementMemberTitle, replacementMemberTitleValue);
            this.replacementMemberTitle.setVisibility(replacementMemberTitleVisibility);
        }
        if ((dirtyFlags & 12296) != 0) {
            // This text is rewritten whenever slot 3, the request or the full-rebind bit is dirty.
            TextViewBindingAdapter.setText(this.replacingMemberName, replacingMemberNameValue);
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;
        if (BR.request == variableId) {
            setRequest((CalendarItemApprovalViewModel) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Forwards clicks on actionButton to the view model's reject handler. One instance is kept in
     * actionListener and re-pointed at each new request.
     */
    public static class ActionClickListener implements View.OnClickListener {
        private CalendarItemApprovalViewModel viewModel;

        /**
         * Returns this for a non-null model and null otherwise, so a view would get no listener
         * instead of one holding no model.
         */
        public ActionClickListener setViewModel(CalendarItemApprovalViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            viewModel.onRejectClicked(view);
        }
    }

    /**
     * Forwards clicks on alternateButton to the view model's approve handler, with the same reuse
     * as ActionClickListener.
     */
    public static class AlternateClickListener implements View.OnClickListener {
        private CalendarItemApprovalViewModel viewModel;

        /**
         * Returns this for a non-null model and null otherwise.
         */
        public AlternateClickListener setViewModel(CalendarItemApprovalViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            viewModel.onApproveClicked(view);
        }
    }
}
