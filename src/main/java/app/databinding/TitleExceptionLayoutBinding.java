/*
 * Abstract binding that exposes a single TextView label, which the constructor stores from the
 * argument a concrete subclass passes.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleExceptionLayoutBinding extends ViewDataBinding  {

    @NonNull
    public final TextView labelText;

    protected TitleExceptionLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }

}
