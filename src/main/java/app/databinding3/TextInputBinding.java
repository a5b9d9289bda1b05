/*
 * Declares the two text inputs of the task editing core and the TaskUpsertViewModel variable that
 * a subclass binds to them. The subclass stores the model through setViewModel, and getViewModel
 * reads it back. The inflate and bind overloads all build or map
 * R.layout.view_item_tasks_upsert_core, using DataBindingUtil's default component when none is
 * given.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.google.android.material.textfield.TextInputEditText;
import io.crew.tasks.upsert.TaskUpsertViewModel;

import com.garlelia.android.crew.R;

/**
 * Base for view_item_tasks_upsert_core: the task title (primaryInput) and description (secondaryInput) inputs.
 */
public abstract class TextInputBinding extends ViewDataBinding {
    @NonNull
    public final TextInputEditText secondaryInput;
    @NonNull
    public final TextInputEditText primaryInput;

    @Bindable
    protected TaskUpsertViewModel viewModel;

    protected TextInputBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextInputEditText secondaryInput
        , TextInputEditText primaryInput
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.secondaryInput = secondaryInput;
        this.primaryInput = primaryInput;
    }

    /**
     * Left to the subclass; getViewModel only returns what the subclass stores in viewModel.
     */
    public abstract void setViewModel(@Nullable TaskUpsertViewModel viewModel);

    @Nullable
    public TaskUpsertViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static TextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component. root may be null, and the view is attached to it
        // only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<TextInputBinding>inflateInternal(inflater, R.layout.view_item_tasks_upsert_core, root, attachToRoot, component);
    }

    @NonNull
    public static TextInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TextInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // There is no parent, so the inflated root stays detached.
        return ViewDataBinding.<TextInputBinding>inflateInternal(inflater, R.layout.view_item_tasks_upsert_core, null, false, component);
    }

    public static TextInputBinding bind(@NonNull View view) {
        // Maps a view already inflated from this layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static TextInputBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of view_item_tasks_upsert_core for the cast to this type to hold.
        return (TextInputBinding)bind(component, view, R.layout.view_item_tasks_upsert_core);
    }
}
