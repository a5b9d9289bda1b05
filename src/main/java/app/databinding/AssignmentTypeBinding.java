/*
 * Exposes the assignment_type layout as typed fields, six of them nested ImageTextBinding objects
 * for included rows plus one row container. Static inflate and bind methods all end in
 * inflateInternal or bind with R.layout.assignment_type, so the object returned is the layout's
 * concrete subclass cast to this type. Calls that omit a component use
 * DataBindingUtil.getDefaultComponent().
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for assignment_type: one included icon row per way a shift can be assigned, in a row container.
 */
public abstract class AssignmentTypeBinding extends ViewDataBinding {
    /**
     * An included layout comes through as its own binding object, so the views inside each row are
     * reached through that binding, not through fields here.
     */
    @NonNull
    public final ImageTextBinding assigned;
    @NonNull
    public final ImageTextBinding crossLocationShift;
    @NonNull
    public final ImageTextBinding invite;
    @NonNull
    public final ImageTextBinding noInvite;
    @NonNull
    public final ImageTextBinding requestable;
    /**
     * The only plain view among the fields; the other six are bindings.
     */
    @NonNull
    public final LinearLayout rowContainer;
    @NonNull
    public final ImageTextBinding unassigned;

    /**
     * Six arguments share the ImageTextBinding type, so only the caller's order ties each binding
     * to its row; a swap compiles and shows the wrong row.
     */
    protected AssignmentTypeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageTextBinding assigned
        , ImageTextBinding crossLocationShift
        , ImageTextBinding invite
        , ImageTextBinding noInvite
        , ImageTextBinding requestable
        , LinearLayout rowContainer
        , ImageTextBinding unassigned
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.assigned = assigned;
        this.crossLocationShift = crossLocationShift;
        this.invite = invite;
        this.noInvite = noInvite;
        this.requestable = requestable;
        this.rowContainer = rowContainer;
        this.unassigned = unassigned;
    }

    @NonNull
    public static AssignmentTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the inflated view to root at once; false leaves adding it to the
        // caller.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AssignmentTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes the component through untyped; the library reads it while building the bindings.
        return ViewDataBinding.<AssignmentTypeBinding>inflateInternal(inflater, R.layout.assignment_type, root, attachToRoot, component);
    }

    @NonNull
    public static AssignmentTypeBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to passing a null parent with attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static AssignmentTypeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<AssignmentTypeBinding>inflateInternal(inflater, R.layout.assignment_type, null, false, component);
    }

    public static AssignmentTypeBinding bind(@NonNull View view) {
        // The view is wrapped, not inflated again, so its current view tree is what gets bound.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static AssignmentTypeBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of assignment_type for the cast to this type to hold.
        return (AssignmentTypeBinding)bind(component, view, R.layout.assignment_type);
    }
}
