package app.databinding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View references for the file browser header row: back, and the sort order that opens the view options.
 */
public abstract class HeaderBinding extends ViewDataBinding {
    @NonNull
    public final TextView backButton;

    @NonNull
    public final TextView sortLabel;

    protected HeaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView backButton, TextView sortLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backButton = backButton;
        this.sortLabel = sortLabel;
    }
}
