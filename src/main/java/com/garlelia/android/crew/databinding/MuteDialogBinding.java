/*
 * Gives typed access to the three RadioButtons of mute_dialog_layout, one for each snooze choice.
 * The inflate overloads inflate the layout with ViewDataBinding.inflateInternal. The bind
 * overloads wrap a view already inflated from it. Overloads without a component delegate with
 * DataBindingUtil.getDefaultComponent(). The fields are filled once, through the protected
 * constructor. Which choice is checked is read from the buttons by whatever holds the binding.
 */
package com.garlelia.android.crew.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

/**
 * Base for mute_dialog_layout: the three snooze choices.
 */
public abstract class MuteDialogBinding extends ViewDataBinding {
    /**
     * The fields are ordered by name, not by the order of the choices on screen.
     */
    @NonNull
    public final RadioButton oneHourRadio;
    @NonNull
    public final RadioButton untilICancelRadio;
    @NonNull
    public final RadioButton untilMorningRadio;

    /**
     * The three RadioButton parameters share a type, so only their order ties each one to its
     * field.
     */
    protected MuteDialogBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RadioButton oneHourRadio
        , RadioButton untilICancelRadio
        , RadioButton untilMorningRadio
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.oneHourRadio = oneHourRadio;
        this.untilICancelRadio = untilICancelRadio;
        this.untilMorningRadio = untilMorningRadio;
    }

    @NonNull
    public static MuteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated layout joins root; with false, root only provides
        // layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MuteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<MuteDialogBinding>inflateInternal(inflater, R.layout.mute_dialog_layout, root, attachToRoot, component);
    }

    @NonNull
    public static MuteDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflating with null root, not attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MuteDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflating detached suits a dialog that takes the root view as its content.
        return ViewDataBinding.<MuteDialogBinding>inflateInternal(inflater, R.layout.mute_dialog_layout, null, false, component);
    }

    public static MuteDialogBinding bind(@NonNull View view) {
        // The view passed must be the root of mute_dialog_layout.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MuteDialogBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must be the root of mute_dialog_layout for the cast to this type to hold.
        return (MuteDialogBinding)bind(component, view, R.layout.mute_dialog_layout);
    }
}
