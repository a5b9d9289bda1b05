/*
 * Typed holder for a CheckBox button, an icon ImageView, and title and description TextViews, each
 * stored once in a final field by a subclass through the protected constructor.
 */
package app.databinding2;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class ButtonItemBinding extends ViewDataBinding {

    @NonNull
    public final CheckBox button;

    @NonNull
    public final TextView description;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    /**
     * Arguments are taken as button, description, icon, title, while the subclass reads them from
     * slots 4, 3, 1 and 2.
     */
    protected ButtonItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox button, TextView description, ImageView icon, TextView title) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
        this.description = description;
        this.icon = icon;
        this.title = title;
    }
}
