/*
 * Abstract binding for job_experience_activity_layout with no view fields, so callers get only the
 * root, through getRoot(). The protected constructor forwards straight to ViewDataBinding. The
 * static inflate and bind methods follow the usual pattern: the short forms add DataBindingUtil's
 * default component, and the deprecated forms pass R.layout.job_experience_activity_layout to the
 * library.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for job_experience_activity_layout, whose views are not looked up.
 */
public abstract class EmptyBaseBinding extends ViewDataBinding {

    protected EmptyBaseBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        // There is nothing to store beyond what the base class keeps.
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static EmptyBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EmptyBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot decides whether root receives the inflated view now or only lends it layout
        // parameters.
        return ViewDataBinding.<EmptyBaseBinding>inflateInternal(inflater, R.layout.job_experience_activity_layout, root, attachToRoot, component);
    }

    @NonNull
    public static EmptyBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static EmptyBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout_width and layout_height attributes are not applied as
        // layout parameters until a parent adds it.
        return ViewDataBinding.<EmptyBaseBinding>inflateInternal(inflater, R.layout.job_experience_activity_layout, null, false, component);
    }

    /**
     * This wraps a view that was already inflated, with the default component.
     */
    public static EmptyBaseBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static EmptyBaseBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of job_experience_activity_layout for the cast to this type to hold.
        return (EmptyBaseBinding)bind(component, view, R.layout.job_experience_activity_layout);
    }
}
