package app.databinding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View references for a document card of the file browser grid: type icon, name and options.
 */
public abstract class CardBinding extends ViewDataBinding {
    @NonNull
    public final TextView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView options;

    protected CardBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView icon, TextView name, TextView options) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.name = name;
        this.options = options;
    }
}
