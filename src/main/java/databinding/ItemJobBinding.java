/*
 * Abstract base binding for the job row layout view_item_job_picker_job, holding the row's
 * CheckBox and title TextView. inflate uses the default component and delegates to
 * inflateWithComponent, which inflates through ViewDataBinding.inflateInternal. bind wraps a row
 * view that already exists.
 */
package databinding;

import com.garlelia.android.crew.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;


/**
 * Binding for view_item_job_picker_job: a job's title and its check box.
 */
public abstract class ItemJobBinding extends ViewDataBinding {


    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView title;


    /**
     * checkBox comes before title, so a subclass must pass them in that order.
     */
    protected ItemJobBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox checkBox, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.title = title;
    }

    @NonNull
    public static ItemJobBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
     */
    @Deprecated
    @NonNull
    public static ItemJobBinding inflateWithComponent(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // For a list row, pass the parent RecyclerView as root with attachToRoot false so the row
        // gets proper layout parameters without being added twice.
        return ViewDataBinding.<ItemJobBinding>inflateInternal(inflater, R.layout.view_item_job_picker_job, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemJobBinding bind(@NonNull View view) {
        // The cast assumes view is the root of a view_item_job_picker_job layout.
        return (ItemJobBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.view_item_job_picker_job);
    }
}
