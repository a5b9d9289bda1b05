/*
 * Holds the TextView of the empty folder note. The subclass passes it in after casting slot 1 of
 * its slot array, and it is set once in the constructor.
 */
package app.databinding5;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * View reference for the empty folder note shown to non-admins.
 */
public abstract class LayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView message;

    protected LayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView message) {
        super(_bindingComponent, _root, _localFieldCount);
        this.message = message;
    }
}
