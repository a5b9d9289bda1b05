package app.databinding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View references for a document row of the file browser list: type icon, name, details and options.
 */
public abstract class FileItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView icon;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView details;

    @NonNull
    public final TextView options;

    protected FileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView icon, TextView name, TextView details, TextView options) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.name = name;
        this.details = details;
        this.options = options;
    }
}
