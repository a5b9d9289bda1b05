/*
 * Typed holder for three TextViews (description, icon and title), stored once by a subclass
 * through the protected constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class TitleIconTextBinding extends ViewDataBinding {

    @NonNull
    public final TextView description;

    @NonNull
    public final TextView icon;

    @NonNull
    public final TextView title;

    /**
     * Parameters come as description, icon, title, and the subclass takes them from slots 3, 1 and
     * 2.
     */
    protected TitleIconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView description, TextView icon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.description = description;
        this.icon = icon;
        this.title = title;
    }
}
