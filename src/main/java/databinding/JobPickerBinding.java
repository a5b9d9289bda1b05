/*
 * Abstract base binding for fragment_job_picker, holding four views: the confirm Button, the error
 * message TextView, the job list RecyclerView and the nonEmptyState LinearLayout. Nothing here
 * changes their visibility; callers switch between the error message and the non-empty group.
 * inflate passes the default binding component to inflateWithComponent, which inflates through
 * ViewDataBinding.inflateInternal. bind wraps an existing root view instead.
 */
package databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for fragment_job_picker: the job list with its confirm button, and the error message shown instead of them.
 */
public abstract class JobPickerBinding extends ViewDataBinding {


    @NonNull
    public final Button confirmButton;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final RecyclerView jobList;

    @NonNull
    public final LinearLayout nonEmptyState;


    /**
     * The parameters follow the alphabetical order of the fields, not the order of the views in
     * the layout; FragmentJobPickerBinding maps its slots 4, 1, 3 and 2 onto them, in that order.
     */
    protected JobPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
            Button confirmButton, TextView errorMessage, RecyclerView jobList, LinearLayout nonEmptyState) {
        super(_bindingComponent, _root, _localFieldCount);
        this.confirmButton = confirmButton;
        this.errorMessage = errorMessage;
        this.jobList = jobList;
        this.nonEmptyState = nonEmptyState;
    }

    @NonNull
    public static JobPickerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static JobPickerBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The explicit type argument fixes the return type, so no cast is needed here.
        return ViewDataBinding.<JobPickerBinding>inflateInternal(inflater, R.layout.fragment_job_picker, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static JobPickerBinding bind(@NonNull View view) {
        // The cast assumes view is the root of a fragment_job_picker layout.
        return (JobPickerBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_job_picker);
    }
}
