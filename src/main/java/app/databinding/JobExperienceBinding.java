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

/**
 * Exposes the job experience form views and two bindable variables, a view model and a fragment.
 */
public abstract class JobExperienceBinding extends ViewDataBinding  {

    @NonNull
    public final EditText titleInput;
    @NonNull
    public final EditText companyInput;
    @NonNull
    public final TextView startLabel;
    @NonNull
    public final TextView endLabel;
    @NonNull
    public final TextView dateLabel;
    @NonNull
    public final EditText roleInput;
    @NonNull
    public final TextView descriptionLabel;
    @NonNull
    public final EditText descriptionInput;
    @NonNull
    public final Switch currentSwitch;
    @NonNull
    public final EditText locationInput;
    @NonNull
    public final Switch visibleSwitch;
    // variables
    @Bindable
    protected JobExperienceViewModel viewModel;
    @Bindable
    protected JobExperienceFragment fragment;

    /**
     * Eleven views arrive in field order. Several share a type, so two swapped EditTexts or
     * Switches would compile unnoticed.
     */
    protected JobExperienceBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText titleInput, EditText companyInput, TextView startLabel, TextView endLabel,
        TextView dateLabel, EditText roleInput, TextView descriptionLabel, EditText descriptionInput,
        Switch currentSwitch, EditText locationInput, Switch visibleSwitch) {
        super(_bindingComponent, _root, _localFieldCount);

        this.titleInput = titleInput;
        this.companyInput = companyInput;
        this.startLabel = startLabel;
        this.endLabel = endLabel;
        this.dateLabel = dateLabel;
        this.roleInput = roleInput;
        this.descriptionLabel = descriptionLabel;
        this.descriptionInput = descriptionInput;
        this.currentSwitch = currentSwitch;
        this.locationInput = locationInput;
        this.visibleSwitch = visibleSwitch;
  }

    /**
     * Both setters accept null. The fields are protected, so only subclasses store them.
     */
    public abstract void setViewModel(@Nullable JobExperienceViewModel viewModel);
    public abstract void setFragment(@Nullable JobExperienceFragment fragment);

}
