/*
 * Base binding for a pending-availability empty-state entry. It exposes no views or variables and
 * only forwards its arguments to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class PendingAvailabilityEmptyStateEntryBinding extends ViewDataBinding {
  protected PendingAvailabilityEmptyStateEntryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
