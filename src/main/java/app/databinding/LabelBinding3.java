package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Exposes a single text view and declares no variables.
 */
public abstract class LabelBinding3 extends ViewDataBinding  {

    @NonNull
    public final TextView labelText;

    protected LabelBinding3(Object _bindingComponent, View _root, int _localFieldCount
        , TextView labelText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelText = labelText;
    }

}
