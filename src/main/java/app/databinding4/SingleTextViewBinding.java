/*
 * Abstract binding that exposes one TextView as a final field and passes everything else to
 * ViewDataBinding.
 */
package app.databinding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class SingleTextViewBinding extends ViewDataBinding
{
    @NonNull
    public final TextView text;

    protected SingleTextViewBinding(Object bindingComponent, View root, int localFieldCount, TextView text)
    {
        super(bindingComponent, root, localFieldCount);
        this.text = text;
    }
}
