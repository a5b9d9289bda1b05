package app.databinding4;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class DualTextBinding extends ViewDataBinding
{
    @NonNull
    public final TextView primaryText;
    @NonNull
    public final TextView secondaryText;

    /**
     * Values are assigned in parameter order, so swapping the arguments swaps the two texts.
     */
    protected DualTextBinding(Object obj, View view, int i2, TextView textView, TextView textView2)
    {
        super(obj, view, i2);
        this.primaryText = textView;
        this.secondaryText = textView2;
    }
}
