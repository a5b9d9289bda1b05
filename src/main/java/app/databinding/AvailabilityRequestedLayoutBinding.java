/*
 * Abstract data binding base for a layout that exposes no view fields; subclasses pass only their
 * root view upward.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class AvailabilityRequestedLayoutBinding extends ViewDataBinding  {

    protected AvailabilityRequestedLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);

    }

}
