/*
 * Base binding that exposes no views, only forwarding the component, root and local field count to
 * ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LocationPickerEmptyStateBinding extends ViewDataBinding {
    protected LocationPickerEmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

}
