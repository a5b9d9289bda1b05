/*
 * Abstract binding that exposes a primary and a secondary TextView as final fields. The
 * constructor passes the component, root and field count up to ViewDataBinding and keeps both
 * views as given.
 */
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

    protected DualTextBinding(Object bindingComponent, View root, int localFieldCount, TextView primaryText, TextView secondaryText)
    {
        super(bindingComponent, root, localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
