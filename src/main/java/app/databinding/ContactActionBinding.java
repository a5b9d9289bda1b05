/*
 * Binds a contact/call row from two inputs: a VoipCallViewState item and a click listener. They
 * arrive through setVariable or the typed setters, which record dirty bits and request a rebind.
 * The item is registered as observed field 0, so when it reports that the whole object or its
 * viewData changed, onFieldChange marks bits as well. executeBindings snapshots and clears the
 * bits under the lock. If an item-related bit is set, it reads the item's VoipCallViewData; it
 * then pushes visibility, avatar, texts and listeners to the views. Bits: 0x1 item, 0x2 listener,
 * 0x4 viewData, 0x8 full invalidate.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.garlelia.android.crew.R;

import app.coworkers.AvatarBindingAdaptersKt;
import app.model.User;
import app.voip.VoipCallViewData;
import app.voip.VoipCallViewState;

public class ContactActionBinding extends AvatarActionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only action_container is found by id (slot 10); mapBindings finds the other slots
        // through their binding tags, so the array size is 11.
        sViewsWithIds.put(R.id.action_container, 10);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public ContactActionBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ContactActionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1 reserves slot 0 for observing the item. Slots are passed in the base
        // constructor's parameter order, not numeric order: slot 9 (a Button) comes first and slot
        // 10 (the LinearLayout) second.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.Space) bindings[8]
            , (io.crew.extendedui.avatar.AvatarImageView) bindings[1]
            , (android.widget.Button) bindings[7]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the binding tags that mapBindings read from each view. The action container was
        // found by id, so it has no tag to clear.
        this.primaryButton.setTag(null);
        this.spacer.setTag(null);
        this.avatar.setTag(null);
        this.secondaryButton.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.overlay.setTag(null);
        this.nameText.setTag(null);
        this.roleText.setTag(null);
        this.statusText.setTag(null);
        this.footerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 belongs to both masks in executeBindings (0xd and 0xa), so the next pass
                // rebinds every view.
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
        boolean variableSet = true;
        // 10: item, 4: clickListener
        if (10 == variableId) {
            setItem((VoipCallViewState) variable);
        }
        else if (4 == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
        }
        else {
            // An unknown id leaves the state unchanged and reports false, so the caller knows the
            // value was not consumed.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable VoipCallViewState Item) {
        // Moves observation of local field 0 from the previous item to this one, so property
        // changes on the new item reach onFieldChange. A null item simply stops the observation.
        updateRegistration(0, Item);
        this.item = Item;
        synchronized(this) {
            // Bit 0x1 makes the next pass reread viewData. notifyPropertyChanged(10) then tells
            // this binding's own listeners that the item changed before the rebind is scheduled.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        this.clickListener = ClickListener;
        synchronized(this) {
            // Bit 0x2 alone only re-applies the listener to the two buttons and the overlay;
            // viewData is read only when a 0xd bit is also set.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the item registered in setItem; no other local field exists
                // here.
                return onViewModelFieldChanged((VoipCallViewState) object, fieldId);
        }
        return false;
    }
    private boolean onViewModelFieldChanged(VoipCallViewState ViewModel, int fieldId) {
        // Field id 0 (whole object) sets the same bit as setItem, and id 8 (viewData) sets 0x4.
        // Returning true lets the base class request a rebind; any other property id is ignored.
        switch (fieldId) {
            // whole object changed
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
            // viewData changed
            case 8: {
                synchronized(this) {
                    mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and reset inside the lock. A setter that runs during this pass
        // therefore sets fresh bits and schedules its own rebind instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when item or viewData is null: null texts and user, 0 for resource
        // ids, and false for availability, which later gives View.GONE.
        java.lang.String viewDataStatusText = null;
        int viewDataMuteIcon = 0;
        User viewDataUser = null;
        android.view.View.OnClickListener clickListener = this.clickListener;
        VoipCallViewState item = this.item;
        VoipCallViewData viewData = null;
        int viewDataMuteText = 0;
        boolean viewDataMuteAvailable = false;
        int viewDataAcceptAvailableVisibility = 0;
        boolean viewDataAcceptAvailable = false;
        java.lang.String viewDataNameText = null;
        int viewDataMuteAvailableVisibility = 0;

        // 0xd covers item (0x1), viewData (0x4) and invalidate (0x8). For example, if only the
        // listener changed, the flags are 0x2, 0x2 & 0xd = 0, and no view data is read.
        if ((dirtyFlags & 0xdL) != 0) {
            if (item != null) {
                // read item.viewData
                viewData = item.getViewData();
            }
            // A null item leaves viewData null, so every value keeps its default from above.
            if (viewData != null) {
                // read viewData.statusText
                viewDataStatusText = viewData.getStatusText();
                // read viewData.muteIcon
                viewDataMuteIcon = viewData.getMuteIcon();
                // read viewData.user
                viewDataUser = viewData.getUser();
                // read viewData.muteAvailable
                viewDataMuteAvailable = viewData.getMuteAvailable();
                // read viewData.muteText
                viewDataMuteText = viewData.getMuteText();
                // read viewData.nameText
                viewDataNameText = viewData.getNameText();
                // read viewData.acceptAvailable
                viewDataAcceptAvailable = viewData.getAcceptAvailable();
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewDataMuteAvailable) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0xdL) != 0) {
                if(viewDataAcceptAvailable) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

                // read viewData.acceptAvailable ? View.VISIBLE : View.GONE
                viewDataAcceptAvailableVisibility = ((viewDataAcceptAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read viewData.muteAvailable ? View.VISIBLE : View.GONE
                viewDataMuteAvailableVisibility = ((viewDataMuteAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }

        // 0xa is the listener bit (0x2) plus invalidate (0x8). One listener instance is attached
        // to all three views.
        if ((dirtyFlags & 0xaL) != 0) {
            this.primaryButton.setOnClickListener(clickListener);
            this.secondaryButton.setOnClickListener(clickListener);
            this.overlay.setOnClickListener(clickListener);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            this.primaryButton.setVisibility(viewDataAcceptAvailableVisibility);
            // The spacer shares the accept visibility, so it is hidden together with the first
            // button.
            this.spacer.setVisibility(viewDataAcceptAvailableVisibility);
            // Receives a null user when no viewData is available.
            AvatarBindingAdaptersKt.bindLargeAvatar(this.avatar, viewDataUser);
            this.overlay.setVisibility(viewDataMuteAvailableVisibility);
            // Resource ids of 0 are skipped. With no viewData, these two views keep the text they
            // last showed instead of being cleared.
            if (viewDataMuteIcon != 0) this.nameText.setText(viewDataMuteIcon);
            if (viewDataMuteText != 0) this.roleText.setText(viewDataMuteText);
            // TextViewBindingAdapter.setText skips the update when the text is unchanged, so
            // rebinding the same strings leaves the views as they are.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.statusText, viewDataNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, viewDataStatusText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
