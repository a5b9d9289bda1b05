/*
 * Gives a typed entry point to the gold_star_reason_selector_composer layout, which exposes no
 * view fields. The inflate overloads inflate the layout with ViewDataBinding.inflateInternal. The
 * bind overloads wrap a view already inflated from it. Overloads without a component delegate with
 * DataBindingUtil.getDefaultComponent(). The root view is reached through getRoot(), which
 * ReasonSelectorComposerBindingImpl sets to a GoldStarReasonSelectView.
 */
package com.garlelia.android.crew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for gold_star_reason_selector_composer: the gold star composer's reason selector step; its root GoldStarReasonSelectView looks up its own children.
 */
public abstract class ReasonSelectorComposerBinding extends ViewDataBinding {

    /**
     * Only the base arguments are taken, since the layout has no views looked up by id.
     */
    protected ReasonSelectorComposerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static ReasonSelectorComposerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the layout is added to root; with false, root only lends layout
        // parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ReasonSelectorComposerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ReasonSelectorComposerBinding>inflateInternal(inflater, R.layout.gold_star_reason_selector_composer, root, attachToRoot, component);
    }

    @NonNull
    public static ReasonSelectorComposerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with null root and false attachToRoot.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ReasonSelectorComposerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflated detached, so the caller adds getRoot() to its own container.
        return ViewDataBinding.<ReasonSelectorComposerBinding>inflateInternal(inflater, R.layout.gold_star_reason_selector_composer, null, false, component);
    }

    public static ReasonSelectorComposerBinding bind(@NonNull View view) {
        // The view must be the layout's root GoldStarReasonSelectView.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ReasonSelectorComposerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of gold_star_reason_selector_composer for the cast to this type to hold.
        return (ReasonSelectorComposerBinding)bind(component, view, R.layout.gold_star_reason_selector_composer);
    }
}
