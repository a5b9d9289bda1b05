/*
 * Abstract binding that exposes one TextView field, label, assigned once by the constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * A generic text view wrapper.
 */
public abstract class TextViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView label;

    /**
     * Forwards the first three arguments to ViewDataBinding, then stores the label.
     */
    protected TextViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView label) {
            super(_bindingComponent, _root, _localFieldCount);
        this.label = label;
    }

}
