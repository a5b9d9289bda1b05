/*
 * Inflates a data-binding layout and returns its binding. It uses the parent only for layout
 * parameters and never attaches the inflated view to it.
 */
package com.garlelia.android.crew.ui.availability;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public final class ViewDataBindingInflater {
    public static final ViewDataBinding inflate(
        LayoutInflater layoutInflater,
        int layoutId,
        ViewGroup parentView
    ) {
        return inflateBinding(layoutInflater, layoutId, parentView);
    }

    private static final <T extends ViewDataBinding> T inflateBinding(
        LayoutInflater layoutInflater,
        int layoutId,
        ViewGroup parentView
    ) {
        // Passing false leaves adding the root view to the parent up to the caller.
        return DataBindingUtil.inflate(layoutInflater, layoutId, parentView, false);
    }
}
