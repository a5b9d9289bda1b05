/*
 * Holds the search EditText of the file browser. The subclass casts it from slot 1 of its slot
 * array and passes it to this constructor, which stores it once.
 */
package app.databinding5;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View reference for the file browser search field.
 */
public abstract class FileSearchBinding extends ViewDataBinding {
    @NonNull
    public final EditText search;

    protected FileSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
            EditText search) {
        super(_bindingComponent, _root, _localFieldCount);
        this.search = search;
    }
}
