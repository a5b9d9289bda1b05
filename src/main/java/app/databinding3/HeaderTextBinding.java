package app.databinding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View reference for a single text row of the task detail screen.
 */
public abstract class HeaderTextBinding extends ViewDataBinding {
    @NonNull
    public final TextView text;

    protected HeaderTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView text) {
        super(_bindingComponent, _root, _localFieldCount);
        this.text = text;
    }
}
