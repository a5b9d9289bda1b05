/*
 * Gives typed access to the five TextViews of membership_details_actions: the member's name and
 * four rows for actions. The inflate overloads inflate the layout with
 * ViewDataBinding.inflateInternal. The bind overloads wrap a view already inflated from it. Each
 * overload without a component delegates with DataBindingUtil.getDefaultComponent().
 * MembershipDetailsActionsBindingImpl fills every field once, through the protected constructor.
 * Click handling and the name text are set by whatever holds the binding, since the binding itself
 * sets none.
 */
package com.garlelia.android.crew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for membership_details_actions: a member's options sheet: the member's name, then view profile, message, call and remove.
 */
public abstract class MembershipDetailsActionsBinding extends ViewDataBinding {
    /**
     * The four action fields are declared in alphabetical order of their names, which is not the
     * order given in the class comment.
     */
    @NonNull
    public final TextView actionCall;
    @NonNull
    public final TextView actionMessage;
    @NonNull
    public final TextView actionRemoveFromConversation;
    @NonNull
    public final TextView actionViewProfile;
    @NonNull
    public final TextView memberName;

    /**
     * The parameter order matches the field order, and MembershipDetailsActionsBindingImpl passes
     * bindings[1] to bindings[5] in it, so swapping two parameters of the same type compiles but
     * puts a wrong view into a field.
     */
    protected MembershipDetailsActionsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView actionCall
        , TextView actionMessage
        , TextView actionRemoveFromConversation
        , TextView actionViewProfile
        , TextView memberName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionCall = actionCall;
        this.actionMessage = actionMessage;
        this.actionRemoveFromConversation = actionRemoveFromConversation;
        this.actionViewProfile = actionViewProfile;
        this.memberName = memberName;
    }

    @NonNull
    public static MembershipDetailsActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the layout is added to root; when false, root only supplies
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipDetailsActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MembershipDetailsActionsBinding>inflateInternal(inflater, R.layout.membership_details_actions, root, attachToRoot, component);
    }

    @NonNull
    public static MembershipDetailsActionsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with null root and false attachToRoot.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MembershipDetailsActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates detached, leaving the caller, for example a bottom sheet dialog, to set the
        // root view as content.
        return ViewDataBinding.<MembershipDetailsActionsBinding>inflateInternal(inflater, R.layout.membership_details_actions, null, false, component);
    }

    public static MembershipDetailsActionsBinding bind(@NonNull View view) {
        // The view must be the layout's root.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MembershipDetailsActionsBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of membership_details_actions for the cast to this type to hold.
        return (MembershipDetailsActionsBinding)bind(component, view, R.layout.membership_details_actions);
    }
}
