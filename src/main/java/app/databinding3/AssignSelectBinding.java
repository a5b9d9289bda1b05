/*
 * Base binding for the fragment_tasks_assign_select layout that exposes its title, recycler and
 * search views and holds a bindable AssignSelectViewModel. The static inflate and bind methods
 * create or attach an instance for that layout through ViewDataBinding. When no
 * DataBindingComponent is given, they use the default one. The concrete subclass supplies
 * setViewModel, while getViewModel returns the protected field as it stands.
 */
package app.databinding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import io.crew.tasks.assignselect.AssignSelectViewModel;

import com.garlelia.android.crew.R;

/**
 * Base for fragment_tasks_assign_select: a status title, a search view and the list of assignees.
 */
public abstract class AssignSelectBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;
    @NonNull
    public final RecyclerView recycler;
    @NonNull
    public final SearchView search;

    @Bindable
    protected AssignSelectViewModel viewModel;

    protected AssignSelectBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView title
        , RecyclerView recycler
        , SearchView search
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.title = title;
        this.recycler = recycler;
        this.search = search;
    }

    public abstract void setViewModel(@Nullable AssignSelectViewModel viewModel);

    @Nullable
    public AssignSelectViewModel getViewModel() {
        return viewModel;
    }

    @NonNull
    public static AssignSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default component, which is null unless one was set through
        // DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AssignSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // When attachToRoot is false, root only supplies layout params and the new view is not
        // added to it.
        return ViewDataBinding.<AssignSelectBinding>inflateInternal(inflater, R.layout.fragment_tasks_assign_select, root, attachToRoot, component);
    }

    @NonNull
    public static AssignSelectBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AssignSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Null parent and false means the view is created unattached. The layout root's own layout
        // params are not applied, since there is no parent to build them.
        return ViewDataBinding.<AssignSelectBinding>inflateInternal(inflater, R.layout.fragment_tasks_assign_select, null, false, component);
    }

    public static AssignSelectBinding bind(@NonNull View view) {
        // Follows the same default component rule as inflate.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AssignSelectBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of fragment_tasks_assign_select for the cast to this type to hold.
        return (AssignSelectBinding)bind(component, view, R.layout.fragment_tasks_assign_select);
    }
}
