/*
 * Binds a coworker view state and a click listener to the row's seven views. Setters and observed
 * property changes only set bits in mDirtyFlags and request a rebind. executeBindings later copies
 * and clears those bits under the lock, reads the item's view data once, and updates only the
 * views whose inputs changed. Texts, divider and button visibility, the avatar and the row
 * background come from the view data; the listener goes to the avatar, container and both buttons.
 * The constructor ends with a full invalidation, so the first pass binds everything.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.garlelia.android.crew.R;

import app.coworkers.ActionableCoworkerViewData;
import app.coworkers.ActionableCoworkerViewState;
import app.coworkers.AvatarBindingAdaptersKt;
import app.model.User;
import io.crew.extendedui.avatar.AvatarImageView;

public class ActionableCoworkerBindingImpl extends ActionableCoworkerBinding {
  /**
   * Both stay null, so mapBindings locates every view by its binding tag rather than by view id.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  // pending-change bits: 0x1 item, 0x2 click handler, 0x4 item property, 0x8 full rebind
  private long mDirtyFlags = -1;

  public ActionableCoworkerBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Collects the seven bound views into an array indexed by binding tag; the private constructor
    // then unpacks it.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private ActionableCoworkerBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The 1 is the number of observed local fields, with slot 0 holding the item. Array index 0 is
    // the root container; indices 1 to 6 are the child views in the order cast below.
    super(bindingComponent, root, 1
      , (AvatarImageView) bindings[1]
      , (ConstraintLayout) bindings[0]
      , (View) bindings[2]
      , (Button) bindings[5]
      , (Button) bindings[6]
      , (TextView) bindings[4]
      , (TextView) bindings[3]
      );
    // Clears the tags mapBindings used to find these views, now that each view is held in a field.
    this.avatar.setTag(null);
    this.container.setTag(null);
    this.divider.setTag(null);
    this.primaryButton.setTag(null);
    this.secondaryButton.setTag(null);
    this.nameText.setTag(null);
    this.roleText.setTag(null);
    // Tags the root with this binding so the library can return it for this view later.
    setRootTag(root);
    // Schedules the first bind with every input marked dirty.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x8 alone is enough, because it falls in both masks executeBindings tests, 0xd and
        // 0xa, so every view is rebound.
        mDirtyFlags = 8;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // True from construction until the first executeBindings clears the flags, and again after
      // any setter call or observed change.
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Ids 10 and 4 are the same ids the setters pass to notifyPropertyChanged. Any other id
    // returns false and changes nothing.
    boolean variableSet = true;
    if (10 == variableId) {
      setItem((ActionableCoworkerViewState) variable);
    }
    else if (4 == variableId) {
      setClickHandler((View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only local field 0, the registered item, is observed; changes reported from any other slot
    // are ignored.
    switch (localFieldId) {
      case 0: {
        return onItemChanged((ActionableCoworkerViewState) object, fieldId);
      }
    }
    return false;
  }
  /**
   * Maps the item's change notifications to dirty bits: field id 0 sets 0x1, the same bit as
   * replacing the item, and field id 8 sets 0x4. Both fall in the 0xd mask, so either refreshes
   * every item-driven view. Returning true tells the base class to schedule a rebind; other field
   * ids return false and trigger nothing.
   */
  private boolean onItemChanged(ActionableCoworkerViewState Item, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == 8) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setItem(@Nullable ActionableCoworkerViewState Item) {
    // Moves the observer registration in slot 0 to the new item so its later property changes
    // reach onFieldChange; passing null only removes the old registration.
    updateRegistration(0, Item);
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // Notifies observers of this binding that variable 10 changed, then requests a rebind instead
    // of binding immediately.
    notifyPropertyChanged(10);
    super.requestRebind();
  }
  @Override
  public void setClickHandler(@Nullable View.OnClickListener ClickHandler) {
    // Only bit 0x2 is set, so the next pass rewires the listeners without recomputing any
    // item-derived values.
    this.clickHandler = ClickHandler;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(4);
    super.requestRebind();
  }

  @Override
  protected void executeBindings() {
    // Copying and clearing the flags in one locked step means a setter running during this pass
    // sets fresh bits and triggers another pass, rather than being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Reads the fields once into locals so the whole pass uses one consistent item and listener.
    ActionableCoworkerViewState item = this.item;
    View.OnClickListener clickHandler = this.clickHandler;
    // These defaults stand when the item or its view data is null: null texts and all flags false.
    java.lang.String itemViewDataSubtitle = null;
    User itemViewDataUser = null;
    java.lang.String itemViewDataPrimaryActionText = null;
    java.lang.String itemViewDataName = null;
    java.lang.String itemViewDataSecondaryActionText = null;
    boolean itemViewDataSelected = false;
    boolean itemViewDataIsSecondaryActionAvailable = false;
    ActionableCoworkerViewData itemViewData = null;
    boolean itemViewDataIsOnline = false;
    boolean itemViewDataIsPrimaryActionAvailable = false;
    int dividerViewVISIBLEGONE = 0;
    int primaryButtonAndroidViewViewGroupVISIBLEAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
    int secondaryButtonAndroidViewViewVISIBLEAndroidViewViewGONE = 0;
    int containerAndroidColorR_colorWater_blue_translucentAndroidColorR_colorLigh = 0;

    // Mask 0xd covers a new item, a changed item property and a full rebind; view data is read
    // only in those cases.
    if ((dirtyFlags & 0xdL) != 0) {
        // A null item leaves itemViewData null, so every default holds: the divider and both
        // buttons become GONE and the background uses the light color.
        if (item != null) {
            itemViewData = item.getViewData();
        }
        if (itemViewData != null) {
            itemViewDataSubtitle = itemViewData.getSubtitle();
            itemViewDataPrimaryActionText = itemViewData.getPrimaryActionText();
            itemViewDataUser = itemViewData.getUser();
            itemViewDataSelected = itemViewData.getSelected();
            itemViewDataSecondaryActionText = itemViewData.getSecondaryActionText();
            itemViewDataName = itemViewData.getName();
            itemViewDataIsSecondaryActionAvailable = itemViewData.getSecondaryActionAvailable();
            itemViewDataIsOnline = itemViewData.getOnline();
            itemViewDataIsPrimaryActionAvailable = itemViewData.getPrimaryActionAvailable();
        }
    if((dirtyFlags & 0xdL) != 0) {
    if(itemViewDataSelected) {
            dirtyFlags |= 0x800L;
        }
        else {
            dirtyFlags |= 0x400L;
        }
    }
    if((dirtyFlags & 0xdL) != 0) {
        if(itemViewDataIsSecondaryActionAvailable) {
            dirtyFlags |= 0x20L;
        }
        else {
            dirtyFlags |= 0x10L;
        }
    }
    if((dirtyFlags & 0xdL) != 0) {
        if(itemViewDataIsOnline) {
            dirtyFlags |= 0x80L;
        }
        else {
            dirtyFlags |= 0x40L;
        }
    }
    if((dirtyFlags & 0xdL) != 0) {
        if(itemViewDataIsPrimaryActionAvailable) {
            dirtyFlags |= 0x200L;
        }
        else {
            dirtyFlags |= 0x100L;
        }
    }
        // Each flag picks VISIBLE or GONE. For example, online false with primary action available
        // true hides the divider and shows the primary button.
        dividerViewVISIBLEGONE = ((itemViewDataIsOnline) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        primaryButtonAndroidViewViewGroupVISIBLEAndroidViewViewVISIBLEAndroidViewViewGONE = ((itemViewDataIsPrimaryActionAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        secondaryButtonAndroidViewViewVISIBLEAndroidViewViewGONE = ((itemViewDataIsSecondaryActionAvailable) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        // Selected true picks the translucent blue color, otherwise the light color, resolved
        // through the container view.
        containerAndroidColorR_colorWater_blue_translucentAndroidColorR_colorLigh = getColorFromResource(this.container, ((itemViewDataSelected) ? (R.color.water_blue_translucent) : (R.color.light)));
    }
    // Mask 0xa covers a new click handler or a full rebind. The same listener goes on all four
    // views, and a null listener clears them.
    if ((dirtyFlags & 0xaL) != 0) {
        this.avatar.setOnClickListener(clickHandler);
        this.container.setOnClickListener(clickHandler);
        this.primaryButton.setOnClickListener(clickHandler);
        this.secondaryButton.setOnClickListener(clickHandler);
    }
    // Writes the values computed above; TextViewBindingAdapter.setText skips the write when the
    // text is unchanged.
    if ((dirtyFlags & 0xdL) != 0) {
        this.divider.setVisibility(dividerViewVISIBLEGONE);
        TextViewBindingAdapter.setText(this.nameText, itemViewDataSubtitle);
        TextViewBindingAdapter.setText(this.primaryButton, itemViewDataPrimaryActionText);
        this.primaryButton.setVisibility(primaryButtonAndroidViewViewGroupVISIBLEAndroidViewViewVISIBLEAndroidViewViewGONE);
        TextViewBindingAdapter.setText(this.roleText, itemViewDataName);
        TextViewBindingAdapter.setText(this.secondaryButton, itemViewDataSecondaryActionText);
        this.secondaryButton.setVisibility(secondaryButtonAndroidViewViewVISIBLEAndroidViewViewGONE);
        // The avatar adapter receives the user, which is null when there is no view data.
        AvatarBindingAdaptersKt.bindRegularAvatar(this.avatar, itemViewDataUser);
        // The resolved color int is wrapped in a ColorDrawable before it becomes the container's
        // background.
        ViewBindingAdapter.setBackground(this.container, Converters.convertColorToDrawable(containerAndroidColorR_colorWater_blue_translucentAndroidColorR_colorLigh));
    }
  }
}
