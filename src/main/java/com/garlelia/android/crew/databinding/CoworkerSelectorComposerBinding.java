/*
 * Supplies the static entry points that inflate or bind gold_star_coworker_selector_composer as a
 * data binding that declares no view fields. The overloads without a component pass
 * DataBindingUtil's default one and otherwise match the deprecated overloads that take it. All of
 * them go through ViewDataBinding with R.layout.gold_star_coworker_selector_composer.
 * CoworkerSelectorComposerBindingImpl in this document is the subclass that holds the root.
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
 * Base for gold_star_coworker_selector_composer: the gold star composer's coworker step; its root GoldStarCoworkerSelectView looks up its own children.
 */
public abstract class CoworkerSelectorComposerBinding extends ViewDataBinding {

    /**
     * No views are passed up; CoworkerSelectorComposerBindingImpl gives 0 for _localFieldCount.
     */
    protected CoworkerSelectorComposerBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static CoworkerSelectorComposerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The default component is null unless the app set one through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CoworkerSelectorComposerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Passes attachToRoot through to inflateInternal unchanged.
        return ViewDataBinding.<CoworkerSelectorComposerBinding>inflateInternal(inflater, R.layout.gold_star_coworker_selector_composer, root, attachToRoot, component);
    }

    @NonNull
    public static CoworkerSelectorComposerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CoworkerSelectorComposerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching.
        return ViewDataBinding.<CoworkerSelectorComposerBinding>inflateInternal(inflater, R.layout.gold_star_coworker_selector_composer, null, false, component);
    }

    public static CoworkerSelectorComposerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CoworkerSelectorComposerBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of gold_star_coworker_selector_composer for the cast to this type to hold.
        return (CoworkerSelectorComposerBinding)bind(component, view, R.layout.gold_star_coworker_selector_composer);
    }
}
