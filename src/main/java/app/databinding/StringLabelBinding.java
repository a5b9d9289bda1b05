/*
 * Holds the label and value text views of the string label layout and creates a binding for an
 * already inflated view of that layout. Subclasses pass the two views by position, label first.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garlelia.android.crew.R;

public abstract class StringLabelBinding extends ViewDataBinding {
    @NonNull
    public final TextView label;

    @NonNull
    public final TextView value;

    protected StringLabelBinding(Object bindingComponent, View root, int localFieldCount, TextView label, TextView value) {
        super(bindingComponent, root, localFieldCount);
        this.label = label;
        this.value = value;
    }

    public static StringLabelBinding bind(@NonNull View view) {
        // Uses the default binding component set through DataBindingUtil.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static StringLabelBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The binding is built for the string label layout id and cast to this type, so the view
        // has to come from that layout.
        return (StringLabelBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.string_label_layout);
    }
}
