/*
 * Abstract binding for a job experience form. It exposes its edit texts, labels and switches as
 * final fields and declares two bindable variables, a view model and a fragment. A concrete
 * subclass stores the inflated views through the constructor and implements the two setters over
 * the protected fields.
 */
package app.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.profile.jobexperience.JobExperienceFragment;
import com.garlelia.android.crew.profile.jobexperience.JobExperienceViewModel;

public abstract class JobExperienceBinding extends ViewDataBinding  {

    @NonNull
    public final EditText skipButton;
    @NonNull
    public final EditText startDateText;
    @NonNull
    public final TextView infoText;
    @NonNull
    public final TextView titleLabel;
    @NonNull
    public final TextView adminAreaText;
    @NonNull
    public final EditText companyEdit;
    @NonNull
    public final TextView deleteButton;
    @NonNull
    public final EditText reviewEdit;
    @NonNull
    public final Switch currentSwitch;
    @NonNull
    public final EditText adminAreaEdit;
    @NonNull
    public final Switch visibleSwitch;
    // variables
    @Bindable
    protected JobExperienceViewModel mViewModel;
    @Bindable
    protected JobExperienceFragment mFragment;

    /**
     * Eleven view arguments come in field order; several EditTexts, TextViews and Switches share a
     * type, so position alone maps them to fields.
     */
    protected JobExperienceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText skipButton, EditText startDateText, TextView infoText, TextView titleLabel,
        TextView adminAreaText, EditText companyEdit, TextView deleteButton, EditText reviewEdit,
        Switch currentSwitch, EditText adminAreaEdit, Switch visibleSwitch) {
        super(_bindingComponent, _root, _localFieldCount);

        this.skipButton = skipButton;
        this.startDateText = startDateText;
        this.infoText = infoText;
        this.titleLabel = titleLabel;
        this.adminAreaText = adminAreaText;
        this.companyEdit = companyEdit;
        this.deleteButton = deleteButton;
        this.reviewEdit = reviewEdit;
        this.currentSwitch = currentSwitch;
        this.adminAreaEdit = adminAreaEdit;
        this.visibleSwitch = visibleSwitch;
  }

    /**
     * Abstract, so the concrete binding decides how a new view model or fragment, possibly null,
     * is stored and rebound.
     */
    public abstract void setViewModel(@Nullable JobExperienceViewModel viewModel);
    public abstract void setFragment(@Nullable JobExperienceFragment fragment);

}
