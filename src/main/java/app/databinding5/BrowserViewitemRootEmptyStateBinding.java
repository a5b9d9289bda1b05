/*
 * An abstract holder for the message and action text views of the empty root folder layout, both
 * set once through the protected constructor and exposed as final fields.
 */
package app.databinding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View references for the empty root folder state: its message and action.
 */
public abstract class BrowserViewitemRootEmptyStateBinding extends ViewDataBinding {
    @NonNull
    public final TextView message;

    @NonNull
    public final TextView action;

    /**
     * Both are TextViews, so a subclass passing them in reverse order would compile and swap the
     * two fields.
     */
    protected BrowserViewitemRootEmptyStateBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView message, TextView action) {
        super(_bindingComponent, _root, _localFieldCount);
        this.message = message;
        this.action = action;
    }
}
