/*
 * attachToParent is false, so root only supplies layout parameters and the caller must add the
 * view itself. The generic helper lets DataBindingUtil return any binding type, which is exposed
 * here as ViewDataBinding.
 */
package com.garlelia.android.crew.ui.availability;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Inflates a data binding layout without attaching it to the parent.
 */
public final class TimesOfDayAvailabilityBindingInflater {

  public static final ViewDataBinding inflate(LayoutInflater inflater,
      int resource, ViewGroup root) {
      return inflateBinding(inflater, resource, root);
  }

  private static final <T extends ViewDataBinding> T inflateBinding(LayoutInflater inflater,
      int resId, ViewGroup root) {
    return DataBindingUtil.<T>inflate(inflater, resId, root, false);
  }
}
