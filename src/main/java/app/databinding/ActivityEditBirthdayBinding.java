/*
 * Abstract binding for a layout whose root is wrapped by a coordinator layout. It exposes that
 * coordinator and two nested bindings, BirthdayBinding and HeaderBinding2, as final public fields.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityEditBirthdayBinding extends ViewDataBinding {
    @NonNull
    public final BirthdayBinding toolbar;
    @NonNull
    public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;
    @NonNull
    public final HeaderBinding2 contentPanel;

    protected ActivityEditBirthdayBinding(Object _bindingComponent, View _root, int _localFieldCount,
        BirthdayBinding toolbar,
        androidx.coordinatorlayout.widget.CoordinatorLayout coordinator,
        HeaderBinding2 contentPanel) {
            super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.coordinator = coordinator;
        this.contentPanel = contentPanel;
    }

}
