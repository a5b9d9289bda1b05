/*
 * Concrete binding that shows a plan's usage. It reads a PlanViewState model and writes its view
 * data into text views, a progress bar and an action button, and it attaches a click listener to
 * that button. Setting a variable, or a change reported by the observed model, sets bits in
 * mDirtyFlags and requests a rebind. executeBindings then takes and clears the flags under the
 * lock and updates only the view groups whose bits are set. The model is observed in local field
 * slot 0, which is why the constructor passes a local field count of 1.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import com.garlelia.android.crew.R;

public class ProgressButtonBindingImpl extends DetailsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only R.id.title is located by id, into slot 8. The other non-root slots are filled from
        // the binding tags that mapBindings reads.
        sViewsWithIds.put(R.id.title, 8);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ProgressButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 slots: the ScrollView root at index 0, the seven expression-bound views at 1 to 7, and
        // the id-mapped view at 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ProgressButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0, which setModel later uses through
        // updateRegistration(0, ...) to observe the model.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings read to locate these seven views and the root.
        this.actionButton.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.detailText.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.progress.setTag(null);
        this.firstText.setTag(null);
        this.thirdText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 marks a full rebind. Both masks tested in executeBindings, 0xa and 0xd,
                // include 0x8, so the next pass rewrites every view group.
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
        if (10 == variableId) {
            setModel((app.voip.PlanViewState) variable);
        }
        else if (4 == variableId) {
            setClickHandler((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable app.voip.PlanViewState Model) {
        // Moves the slot-0 observer from any previous model to this one, so property changes on
        // the new model reach onFieldChange. Passing null only unregisters the old model.
        updateRegistration(0, Model);
        this.model = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that variable 10 changed. requestRebind then schedules
        // executeBindings rather than running it immediately.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(@Nullable android.view.View.OnClickListener ClickHandler) {
        // The handler is not observed, so no registration is needed; bit 0x2 alone selects the
        // listener update.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the registered model, is observed. Any other id returns false, so no
        // rebind is requested for it.
        switch (localFieldId) {
            case 0 :
                return onItemFieldChanged((app.voip.PlanViewState) object, fieldId);
        }
        return false;
    }
    private boolean onItemFieldChanged(app.voip.PlanViewState Item, int fieldId) {
        // fieldId 0 is data binding's id for a change to all properties, so the whole model is
        // marked dirty. fieldId 8 sets 0x4, the view-data bit, and both bits fall inside mask 0xd.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The locals default to null and 0. With a null model or null view data, every text is set
        // to null and the progress bar gets max 0 and progress 0.
        long dirtyFlags = 0;
        int itemViewDataMeterMax = 0;
        String itemViewDataAction = null;
        int itemViewDataMeterValue = 0;
        String itemViewDataTitle = null;
        String itemViewDataValue = null;
        String itemViewDataFooter = null;
        app.voip.VoipUsageViewData viewData = null;
        String itemViewDataDescription = null;
        String itemViewDataHeart = null;

        synchronized(this) {
            // Copies and then zeroes the flags inside the lock. A change that arrives while the
            // views are being written sets fresh bits and schedules another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        app.voip.PlanViewState model = this.model;
        android.view.View.OnClickListener clickHandler = this.clickHandler;
        // Mask 0xd covers 0x1, 0x4 and 0x8: a new model, changed view data or a full rebind. After
        // setClickHandler alone the flags are 0x2, and 0x2 & 0xd is 0, so the model is not read at
        // all.
        if ((dirtyFlags & 0xdL) != 0) {



                if (model != null) {
                    // read model.viewData
                    viewData = model.getViewData();
                }


                if (viewData != null) {
                    // read model.viewData.meterMax
                    itemViewDataMeterMax = viewData.getMeterMax();
                    // read model.viewData.action
                    itemViewDataAction = viewData.getAction();
                    // read model.viewData.meterValue
                    itemViewDataMeterValue = viewData.getMeterValue();
                    // read model.viewData.planName
                    itemViewDataTitle = viewData.getPlanName();
                    // read model.viewData.usage
                    itemViewDataValue = viewData.getUsage();
                    // read model.viewData.footer
                    itemViewDataFooter = viewData.getFooter();
                    // read model.viewData.max
                    itemViewDataHeart = viewData.getMax();
                    // read model.viewData.description
                    itemViewDataDescription = viewData.getDescription();
                }
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Mask 0xa covers 0x2 and 0x8, so the listener is reapplied only after setClickHandler
            // or a full rebind. A null handler clears the listener.
            this.actionButton.setOnClickListener(clickHandler);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // View names differ from the properties: footer goes to subtitleText, max to
            // detailText, usage to firstText and description to thirdText.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, itemViewDataAction);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, itemViewDataTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, itemViewDataFooter);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailText, itemViewDataHeart);
            // setMax runs before setProgress because ProgressBar clamps progress to the current
            // max. With an old max of 10, a new max of 100 and a value of 40, this order shows 40,
            // while the reverse order would first clamp the value to 10.
            this.progress.setMax(itemViewDataMeterMax);
            this.progress.setProgress(itemViewDataMeterValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstText, itemViewDataValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.thirdText, itemViewDataDescription);
        }
    }
    // dirty bits: 0x1 model, 0x2 click handler, 0x4 model's view data, 0x8 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
