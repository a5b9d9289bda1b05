package com.garlelia.android.crew.ui.common.fab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

/**
 * Moves a view above the snack bar when a snackbar is shown.
 *
 * <p>Note that this behavior is specifically designed for snackbars.
 */
public final class FloatingActionButtonBehavior
    extends CoordinatorLayout.Behavior<FrameLayout> {

  public FloatingActionButtonBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override public boolean layoutDependsOn(
      @NonNull CoordinatorLayout parent, @NonNull FrameLayout child, @NonNull View dependency) {
    // We only care about snack bars.
    return dependency instanceof Snackbar.SnackbarLayout;
  }

  @Override public boolean onDependentViewChanged(
      @NonNull CoordinatorLayout parent, @NonNull FrameLayout child, @NonNull View dependency) {
    float dependencyHeight = dependency.getHeight();
    float dependencyTranslationY = dependency.getTranslationY();
    // Moves the child up by the part of the snackbar that is on screen. With a height of 48:
    // translationY 48, fully off screen, gives 0; translationY 0 gives -48. The value is clamped
    // at 0, so the child never moves down.
    child.setTranslationY(Math.min(0, dependencyTranslationY - dependencyHeight));
    // true tells CoordinatorLayout that the child's position changed.
    return true;
  }
}
