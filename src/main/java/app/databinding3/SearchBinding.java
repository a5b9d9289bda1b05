/*
 * Holds the search EditText that a subclass finds in its layout; it declares no variables and only
 * passes the local field count on to ViewDataBinding.
 */
package app.databinding3;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View reference for the template search toolbar.
 */
public abstract class SearchBinding extends ViewDataBinding {
    @NonNull
    public final EditText search;

    protected SearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText search) {
        super(_bindingComponent, _root, _localFieldCount);
        this.search = search;
    }
}
