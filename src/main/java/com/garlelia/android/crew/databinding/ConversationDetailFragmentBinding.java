/*
 * Declares the reference to the recycler view of conversation_detail_fragment and the static entry
 * points that create or find a data binding for that layout. Every inflate and bind overload ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.conversation_detail_fragment; the overloads without a component pass DataBindingUtil's
 * default one. ConversationDetailFragmentBindingImpl in this document extends it and supplies the
 * view through the constructor.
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
 * Base for conversation_detail_fragment: the conversation's member, group and setting rows.
 */
public abstract class ConversationDetailFragmentBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView conversationDetailRecyclerview;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observed fields;
     * ConversationDetailFragmentBindingImpl passes 0.
     */
    protected ConversationDetailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView conversationDetailRecyclerview
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.conversationDetailRecyclerview = conversationDetailRecyclerview;
    }

    @NonNull
    public static ConversationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.getDefaultComponent returns null unless the app set one with
        // setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConversationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot is forwarded to inflateInternal unchanged, unlike the own-inflate approach
        // of CalendarItemColorfulCellBinding.
        return ViewDataBinding.<ConversationDetailFragmentBinding>inflateInternal(inflater, R.layout.conversation_detail_fragment, root, attachToRoot, component);
    }

    @NonNull
    public static ConversationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ConversationDetailFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, the same as passing null and false to the
        // four-argument overload.
        return ViewDataBinding.<ConversationDetailFragmentBinding>inflateInternal(inflater, R.layout.conversation_detail_fragment, null, false, component);
    }

    public static ConversationDetailFragmentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ConversationDetailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of conversation_detail_fragment for the cast to this type to hold.
        return (ConversationDetailFragmentBinding)bind(component, view, R.layout.conversation_detail_fragment);
    }
}
