/*
 * Abstract binding that holds a primary and a secondary TextView, both final and set once by the
 * constructor.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class PrimarySecondaryBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView primaryText;
    @NonNull
    public final android.widget.TextView secondaryText;

    /**
     * Both parameters are TextView, so passing them in the wrong order compiles but swaps the
     * texts.
     */
    protected PrimarySecondaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView primaryText,
        android.widget.TextView secondaryText) {
            super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

}
