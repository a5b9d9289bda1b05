/*
 * Declares the typed view handles and the assignment variable for the fragment_assignment layout,
 * along with static factories that either inflate the layout or attach to a root inflated
 * elsewhere. Each factory without a component argument forwards DataBindingUtil's default
 * component to its deprecated twin. Those twins hand the layout id to ViewDataBinding, which picks
 * the concrete binding class. A subclass fills the two view fields through the constructor and
 * must implement setAssignment, while getAssignment only reads back what that setter stored.
 */
package app.databinding4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.garlelia.android.crew.R;
import io.crew.calendar.assignment.CalendarItemAssignmentViewModel;

/**
 * Base for fragment_assignment: the member list of an assignment and its action button; the assignment view model is a variable.
 */
public abstract class AssignmentListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView assignmentRecyclerView;
    @NonNull
    public final Button actionButton;

    /**
     * Marking the field bindable gives the variable an id in the binding resource class. In the
     * shown subclass it is written by setAssignment and read by executeBindings.
     */
    @Bindable
    protected CalendarItemAssignmentViewModel mAssignment;

    /**
     * _localFieldCount is the number of observables the subclass watches. The two views arrive
     * already looked up from the layout's id-to-slot map.
     */
    protected AssignmentListBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView assignmentRecyclerView
        , Button actionButton
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.assignmentRecyclerView = assignmentRecyclerView;
        this.actionButton = actionButton;
    }

    public abstract void setAssignment(@Nullable CalendarItemAssignmentViewModel assignment);

    @Nullable
    public CalendarItemAssignmentViewModel getAssignment() {
        // Returns null until setAssignment has been called with a model.
        return mAssignment;
    }

    @NonNull
    public static AssignmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AssignmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates fragment_assignment under root. With attachToRoot false, root only supplies
        // layout parameters and the caller adds the view itself.
        return ViewDataBinding.<AssignmentListBinding>inflateInternal(inflater, R.layout.fragment_assignment, root, attachToRoot, component);
    }

    @NonNull
    public static AssignmentListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AssignmentListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflated root gets no layout parameters from a container and stays
        // detached until the caller adds it.
        return ViewDataBinding.<AssignmentListBinding>inflateInternal(inflater, R.layout.fragment_assignment, null, false, component);
    }

    public static AssignmentListBinding bind(@NonNull View view) {
        // Inflates nothing; it wraps a view tree that already exists.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AssignmentListBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of fragment_assignment for the cast to this type to hold.
        return (AssignmentListBinding)bind(component, view, R.layout.fragment_assignment);
    }
}
