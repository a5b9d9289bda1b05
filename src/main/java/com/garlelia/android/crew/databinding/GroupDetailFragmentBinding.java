/*
 * Gives typed access to the views of the group_detail_fragment layout, here just its RecyclerView.
 * The inflate overloads inflate the layout through ViewDataBinding.inflateInternal. The bind
 * overloads wrap a view that was already inflated from it. Overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() on to the ones with it. The field is filled once,
 * through the protected constructor, by GroupDetailFragmentBindingImpl.
 */
package com.garlelia.android.crew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for group_detail_fragment: the group's member list.
 */
public abstract class GroupDetailFragmentBinding extends ViewDataBinding {
    /**
     * Final and set only in the constructor, so it points at the same RecyclerView for the life of
     * the binding.
     */
    @NonNull
    public final RecyclerView groupDetailRecyclerview;

    /**
     * _localFieldCount is how many observed fields the subclass tracks;
     * GroupDetailFragmentBindingImpl passes 0.
     */
    protected GroupDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView groupDetailRecyclerview
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupDetailRecyclerview = groupDetailRecyclerview;
    }

    @NonNull
    public static GroupDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout is added to root; with false, root only
        // supplies layout parameters and may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GroupDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<GroupDetailFragmentBinding>inflateInternal(inflater, R.layout.group_detail_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static GroupDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false), so the result has no parent and no parent layout
        // parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static GroupDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passing null and false inflates the layout detached, leaving the caller to add its root
        // view somewhere.
        return ViewDataBinding.<GroupDetailFragmentBinding>inflateInternal(inflater, R.layout.group_detail_fragment, null, false, component);
    }

    public static GroupDetailFragmentBinding bind(@NonNull View view) {
        // Use this when the view came from another inflater, such as a fragment's onCreateView,
        // and already is the layout's root.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static GroupDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of group_detail_fragment for the cast to this type to hold.
        return (GroupDetailFragmentBinding)bind(component, view, R.layout.group_detail_fragment);
    }
}
