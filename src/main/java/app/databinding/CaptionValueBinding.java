/*
 * Holds the caption and value text views of a two-text layout; subclasses pass them by position
 * after the base binding arguments, caption first, then value.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CaptionValueBinding extends ViewDataBinding {
    @NonNull
    public final TextView caption;

    @NonNull
    public final TextView value;

    protected CaptionValueBinding(Object bindingComponent, View root, int localFieldCount, TextView caption, TextView value) {
        super(bindingComponent, root, localFieldCount);
        this.caption = caption;
        this.value = value;
    }
}
