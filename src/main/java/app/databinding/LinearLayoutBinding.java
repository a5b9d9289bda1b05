/*
 * Abstract binding that exposes one LinearLayout, container, set once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class LinearLayoutBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout container;

    /**
     * Forwards the first three arguments to ViewDataBinding, then stores the container.
     */
    protected LinearLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.LinearLayout container) {
            super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

}
