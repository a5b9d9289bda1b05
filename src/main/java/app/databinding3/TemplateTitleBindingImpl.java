/*
 * Binds a template header to a TemplateViewModel in one direction: the sortLabel LiveData fills
 * titleText and the sortIcon LiveData fills the private subtitleText. setTemplateViewModel, the
 * two LiveData callbacks and invalidateAll set bits in dirtyFlags and request a rebind.
 * executeBindings takes and clears those bits under the lock, re-registers and re-reads just the
 * affected LiveData, and sets just the affected texts.
 */
package app.databinding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import app.resourceids.Limits;
import io.crew.tasks.template.TemplateViewModel;

public class TemplateTitleBindingImpl extends TemplateTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    /**
     * No id map, so mapBindings finds all three views by their binding tags: the root in slot 0,
     * the subtitle in slot 1 and the title in slot 2.
     */
    @Nullable
    private static final SparseIntArray viewIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView subtitleText;

    /**
     * Every bit set until the constructor's invalidateAll replaces it with 0x8.
     */
    private long dirtyFlags = -1;

    public TemplateTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root,
                                                 3, includedLayouts, viewIds));
    }

    private TemplateTitleBindingImpl(DataBindingComponent bindingComponent,
                                     View root,
                                     Object[] bindings) {
        // localFieldCount 2 reserves LiveData slot 0 for sortIcon and slot 1 for sortLabel.
        super(bindingComponent, root, 2, (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtitleText = (TextView) bindings[1];
        // Clears each lookup tag once mapBindings has used it, before setRootTag records this
        // binding on the root.
        this.subtitleText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit and is part of every mask in executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean variableSet = true;
        // Only the id held in Limits.maxValue is taken; other ids return false. A
        // non-TemplateViewModel value fails the cast.
        if (Limits.maxValue == variableId) {
            setTemplateViewModel((TemplateViewModel) value);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setTemplateViewModel(@Nullable TemplateViewModel templateViewModel) {
        this.templateViewModel = templateViewModel;
        synchronized (this) {
            // 0x4 marks a new model, so both LiveData are re-read and re-registered on the next
            // pass.
            dirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(Limits.maxValue);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 1 is sortLabel and slot 0 is sortIcon, matching the updateLiveDataRegistration
        // calls; the handler names follow the views they feed.
        switch (localFieldId) {
            case 1 :
                return onTitleChanged((MutableLiveData<String>) object, fieldId);
            case 0 :
                return onSubtitleChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    private boolean onSubtitleChanged(MutableLiveData<String> sortIcon, int fieldId) {
        // Only the field id held in Limits.minValue counts as a value change. Returning true lets
        // the base class schedule a rebind, and other ids are ignored.
        if (fieldId == Limits.minValue) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(MutableLiveData<String> sortLabel, int fieldId) {
        // Same rule, setting bit 0x2 for sortLabel.
        if (fieldId == Limits.minValue) {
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
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // The model is read once, so the whole pass works on one instance.
        TemplateViewModel templateViewModel = this.templateViewModel;
        String sortIconGetValue = null;
        String sortLabelGetValue = null;

        // Bits: 0x1 sortIcon, 0x2 sortLabel, 0x4 new model, 0x8 full rebind. 0xd = 0x8 | 0x4 | 0x1
        // and 0xe = 0x8 | 0x4 | 0x2.
        if ((dirtyFlags & 0xfL) != 0L) {


            if ((dirtyFlags & 0xdL) != 0L) {
                // read templateViewModel.sortIcon
                MutableLiveData<String> templateViewModelSortIcon = (templateViewModel != null) ? templateViewModel.getSortIcon() : null;
                // A null LiveData unregisters slot 0, so a replaced or cleared model is no longer
                // observed.
                updateLiveDataRegistration(0, templateViewModelSortIcon);


                if (templateViewModelSortIcon != null) {
                    // read templateViewModel.sortIcon.getValue()
                    sortIconGetValue = templateViewModelSortIcon.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0L) {
                // read templateViewModel.sortLabel
                MutableLiveData<String> templateViewModelSortLabel = (templateViewModel != null) ? templateViewModel.getSortLabel() : null;
                updateLiveDataRegistration(1, templateViewModelSortLabel);


                if (templateViewModelSortLabel != null) {
                    // read templateViewModel.sortLabel.getValue()
                    sortLabelGetValue = templateViewModelSortLabel.getValue();
                }
            }
        }
        // Example: only sortLabel changed, so dirtyFlags is 0x2. 0x2 & 0xd is 0, so the subtitle
        // is skipped, while 0x2 & 0xe is 2, so the title is set.
        if ((dirtyFlags & 0xdL) != 0L) {

            // With no model, no LiveData or no value, the text is set from null.
            TextViewBindingAdapter.setText(this.subtitleText, sortIconGetValue);
        }
        if ((dirtyFlags & 0xeL) != 0L) {

            TextViewBindingAdapter.setText(this.titleText, sortLabelGetValue);
        }
    }
}
